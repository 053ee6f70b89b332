/*
 * A form field for choosing people, departments, or both. The chosen items show as a horizontal
 * list of chips. `inflate` builds the view and seeds the selection from any contacts set earlier
 * plus the field's JSON value. It then subscribes to a selection event keyed by the field name.
 * The add button opens `SelectPersonActivity` with the current selection. The chosen set comes
 * back through that event, and `applySelection` rebuilds the lists and refreshes the adapter.
 * Tapping a chip either opens the person's details (read-only mode) or removes the chip.
 * `fillParams` and `fillMultiParams` turn the selection into comma-joined ID strings.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.HashAddressBean;
import com.obnefen.volafox.bean.ShowContactBean;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.definition.PersonField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 人员地址选择
 **/
public class AddressFieldView extends BaseFieldView {

    private TextView nameView;
    private TextView addButton;
    private RecyclerView recyclerView;

    /**
     * 已选人员
     */
    ArrayList<JYContact> selectedContacts;
    ArrayList<JYDept> selectedDepts;
    /**
     * Combined chip list built from `selectedContacts` and `selectedDepts`, with contacts placed
     * before departments. The department removal index in the chip click handler depends on that
     * order.
     */
    ArrayList<ShowContactBean> displayItems;

    CommonAdapter<ShowContactBean> adapter;
    private EventHelper eventBus;

    String[] colors;
    /**
     * Passed to the picker as `ADDRESS_SELECT_IN_CONTACT`. It stays empty unless `setInContact` is
     * called.
     */
    private String inContact = "";

    /**
     * Hands the current people and departments to the picker along with the field's limit and
     * single-choice flag. The picked result is not returned to this method; it arrives through the
     * event registered at the end of `inflate`.
     */
    private void startSelectActivity(final PersonField field, View v) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("ADDRESS_SELECT_TYPE", field.getLimit());
        intent.putExtra("TYPE_FIELD_NAME", field.getFieldName());
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", field.isSingle());
        intent.putExtra("ADDRESS_SELECTED_PERSON", selectedContacts);
        intent.putExtra("ADDRESS_SELECTED_DEPTS", selectedDepts);
        intent.putExtra("ADDRESS_SELECT_IN_CONTACT", inContact);
        context.startActivity(intent);
    }

    //做不同的逻辑处理
    private void applySelection(PersonField field, Object data) {
        // Only limits 222, 234 and 345 change the lists. Any other limit leaves them as they were,
        // but the adapter is still notified.
        switch (field.getLimit()) {
            // People only: the event data is a set of contacts, and it replaces both the contact
            // list and the chip list.
            case 222:
                //人员
                selectedContacts.clear();
                displayItems.clear();
                HashSet<JYContact> contactSet = (HashSet<JYContact>) data;
                for (JYContact contact : contactSet) {
                    selectedContacts.add(contact);
                    displayItems.add(new ShowContactBean(contact));
                }
                break;
            // Departments only: existing contacts are kept and re-added to the chips first, so
            // contacts still precede departments. The department list is then replaced.
            case 234:
                //部门
                selectedDepts.clear();
                displayItems.clear();
                for (JYContact contact : selectedContacts) {
                    displayItems.add(new ShowContactBean(contact));
                }
                HashSet<JYDept> departSet = (HashSet<JYDept>) data;
                for (JYDept depart : departSet) {
                    selectedDepts.add(depart);
                    displayItems.add(new ShowContactBean(depart));
                }
                break;
            // People and departments: both sets come from one `HashAddressBean`, and both lists
            // are rebuilt with contacts first.
            case 345:
                //人员部门
                HashAddressBean addressBean = (HashAddressBean) data;
                selectedContacts.clear();
                displayItems.clear();
                HashSet<JYContact> cSet = addressBean.getContactSet();
                for (JYContact contact : cSet) {
                    selectedContacts.add(contact);
                    displayItems.add(new ShowContactBean(contact));
                }
                selectedDepts.clear();
                HashSet<JYDept> dSet = addressBean.getDeptSet();
                for (JYDept depart : dSet) {
                    selectedDepts.add(depart);
                    displayItems.add(new ShowContactBean(depart));
                }
                break;
        }
        adapter.notifyDataSetChanged();
    }

    //自定义适配器，由ShowContactBean本身判断条目类型
    private void initAdapter() {
        // Eight colours for department chips. A chip's colour is chosen by its list position
        // modulo 8; for example, position 10 gives index 2, "#80DEEA".
        colors = new String[]{"#EF9A9A", "#90CAF9", "#80DEEA", "#A5D6A7", "#E6EE9C", "#FFCC80", "#FF8A65", "#BCAAA4"};
        adapter = new CommonAdapter<ShowContactBean>(context,
                R.layout.item_add_person_sub, displayItems) {
            @Override
            protected void convert(ViewHolder holder, final ShowContactBean bean, final int position) {
                final ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
                final TextView tvTip = (TextView) holder.getView(R.id.tv_tip);
                // Type 1 items show an avatar image. Every other type shows the first character of
                // the name on a coloured round background.
                if (bean.getType() == 1) {
                    ivHead.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.GONE);
                    ImageLoader.loadAvatar(mContext, ivHead, bean.getImgUrl(), bean.getName(), 1);
                } else {
                    ivHead.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(bean.getName().charAt(0) + "");
                    // `mutate()` gives this chip its own drawable state, so setting the colour
                    // does not recolour other views loaded from the same resource.
                    GradientDrawable bg = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
                    bg.setColor(Color.parseColor(colors[position % 8]));
                    bg.setStroke(DisplayUtils.dp2px(mContext, 1.0F), Color.parseColor(colors[position % 8]));
                    tvTip.setBackgroundDrawable(bg);
                }

                holder.setText(R.id.tv_name, bean.getName());

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In read-only mode, tapping a person opens their detail page. In edit
                        // mode, or when a department is tapped in read-only mode, the chip is
                        // removed.
                        if (!clickable && bean.getType() == 1) {
                            //非创建界面，用户点击跳转详情界面
                            Intent intent = new Intent(mContext, PersonDetailActivity.class);
                            intent.putExtra("KEY_CONTACT_USER_ID", displayItems.get(position).getId());
                            mContext.startActivity(intent);
                        } else {
                            displayItems.remove(position);
                            if (bean.getType() == 1) {
                                selectedContacts.remove(position);
                            } else if (bean.getType() == 2) {
                                // Departments sit after all contacts in `displayItems`, so their
                                // index in `selectedDepts` is the position minus the contact
                                // count. With 3 contacts, position 4 removes department 1.
                                selectedDepts.remove(position - selectedContacts.size());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

    }

    @Override
    public void clear() {
        super.clear();
        // Drops the selection-event subscription so that this field stops reacting after it is
        // cleared.
        eventBus.unsubscribeAll();
    }

    @Override
    public void inflate(LinearLayout parent, Context context, int index) {

        final PersonField field = (PersonField) this.field;
        this.context = context;
        // The department and chip lists are rebuilt on every inflate. `selectedContacts` is kept
        // if `setSelectedContacts` supplied it beforehand, and it gets chips first.
        selectedDepts = new ArrayList<>();
        displayItems = new ArrayList<>();
        if (selectedContacts == null) {
            //新建
            selectedContacts = new ArrayList<>();
        } else {
            //修改，用后台返回的数据
            for (JYContact contact : selectedContacts) {
                displayItems.add(new ShowContactBean(contact));
            }
        }
        // The field value is a JSON array of objects with name, id and avatar. Each entry is
        // appended after any contacts already present.
        if (!StringUtils.isBlank(field.getFieldValue())) {
            //解析字段值中的人员
            try {
                JSONArray jsonArray = new JSONArray(field.getFieldValue());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JYContact contact = new JYContact();
                    JSONObject object = jsonArray.optJSONObject(i);
                    contact.setUserName(object.optString("name"));
                    contact.setUserId(object.optString("id"));
                    contact.setHeadImageUrl(object.optString("avatar"));
                    selectedContacts.add(contact);
                    displayItems.add(new ShowContactBean(contact));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        itemView = View.inflate(context, R.layout.item_add_person_field, null);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        //获取字段的名字
        String displayName = field.getDisplayName();
        nameView.setText(displayName);
        // For a field that is not required, the label's compound drawables are cleared.
        if (!field.isRequired()) {
            nameView.setCompoundDrawables(null, null, null, null);
        }
        if (TextUtils.isEmpty(displayName)) {
            //如果字段名字都没有，那么就隐藏控件
            nameView.setVisibility(View.GONE);
        }

        addButton = (TextView) itemView.findViewById(R.id.tv_add_person);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSelectActivity(field, v);
            }
        });

        if (!clickable) {
            //查看界面，不需要添加按钮了
            addButton.setVisibility(View.GONE);
        }

        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle_person);
        initAdapter();

        // A negative index appends the view to the parent; otherwise the view is inserted at that
        // position.
        if (index < 0) {
            parent.addView(itemView);
        } else {
            parent.addView(itemView, index);
        }

        eventBus = new EventHelper();
        // The key ends with the field name, which is the same name sent as `TYPE_FIELD_NAME` in
        // `startSelectActivity`. This keeps several such fields on one screen from receiving each
        // other's selections.
        eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_" + field.getFieldName(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                applySelection(field, o);
            }
        });
    }

    /**
     * Does nothing until `inflate` has created `displayItems`. It does not notify the adapter, so
     * the new chip appears only on the next refresh.
     */
    public void addContact(JYContact contact) {
        if (selectedContacts == null || displayItems == null) return;
        selectedContacts.add(contact);
        displayItems.add(new ShowContactBean(contact));
    }


    public void setInContact(String contact) {
        this.inContact = contact;
    }

    /**
     * Stores the caller's list itself rather than a copy. It must be called before `inflate` for
     * these contacts to show as chips.
     */
    public void setSelectedContacts(ArrayList<JYContact> selectedConts) {
        selectedContacts = selectedConts;
    }

    @Override
    public boolean fillParams(Map<String, String> params) {
        boolean fillFlag = true;
        if (field.isRequired() && selectedContacts.size() < 1) {
            ToastUtils.showToastMessage(context, "请选择" + field.getDisplayName());
            fillFlag = false;
        } else {
            if (selectedContacts != null && selectedContacts.size() > 0) {
                fillFlag = false;
                try {
                    // 通过","号连接数据
                    StringBuilder joinContactId = new StringBuilder();
                    for (JYContact contact : selectedContacts) {
                        joinContactId.append(contact.getUserId() + ",");
                    }
                    // Removes the trailing comma left by the join loop.
                    joinContactId.deleteCharAt(joinContactId.lastIndexOf(","));
                    params.put(field.getFieldName(), joinContactId.toString());
                    fillFlag = true;
                } catch (Exception e) {
                }
            }
        }
        return fillFlag;
    }

    /**
     * 既有人员又有部门的填充
     */
    public boolean fillMultiParams(Map<String, String> params, String deptName1,
                                   String userName1) {
        boolean fillFlag = true;
        if (field.isRequired() && (selectedContacts.size() < 1 && selectedDepts.size() < 1)) {
            ToastUtils.showToastMessage(context, "请选择" + field.getDisplayName());
            fillFlag = false;
        } else {
            fillFlag = false;
            try {
                if (selectedContacts != null && selectedContacts.size() > 0) {
                    // 通过","号连接数据
                    StringBuilder joinContactId = new StringBuilder();
                    for (JYContact contact : selectedContacts) {
                        joinContactId.append(contact.getUserId() + ",");
                    }
                    joinContactId.deleteCharAt(joinContactId.lastIndexOf(","));
                    params.put(userName1, joinContactId.toString());
                }
                if (selectedDepts != null && selectedDepts.size() > 0) {
                    StringBuilder joinContactId = new StringBuilder();
                    for (JYDept dept : selectedDepts) {
                        joinContactId.append(dept.getDeptId() + ",");
                    }
                    joinContactId.deleteCharAt(joinContactId.lastIndexOf(","));
                    params.put(deptName1, joinContactId.toString());
                }
                fillFlag = true;
            } catch (Exception e) {

            }
        }
        return fillFlag;
    }

    /**
     * Returns the live list, so changes the caller makes affect this field's selection.
     */
    public ArrayList<JYContact> getSelectedContacts() {
        return selectedContacts;
    }
}
