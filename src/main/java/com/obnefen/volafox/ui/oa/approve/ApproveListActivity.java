/*
 * Lists approvals inside the shared CommonListActivity frame. initSubviews sets the title and
 * rangeId -1, hides search, and registers a reload on "ACTION_ADD_APPROVE_SUCCESS", the event
 * ApproveNextStepActivity posts after a submission. The callback from createListCallback supplies
 * the row layout, binds each row and opens the detail on click. It also loads pages by posting the
 * paging and filter values to listApproves and handing the result to bindListData. The floating
 * button starts the OA approval flow for a new entry.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ApproveListItemBean;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

public class ApproveListActivity extends CommonListActivity<ApproveListItemBean>{
    /**
     * Event handler; it ignores the payload and reloads the list.
     */
    void onDataRefresh(Object txt) {
        this.reloadList();//审批成功后刷新审批列表
    }
    @Override
    public void initSubviews() {
        mTvTitle.setText("全部审批");
        // loadData sends rangeId as approveType, and -1 requests every type.
        this.rangeId = -1;
        this.firstLoad=false;
        searchBtn.setVisibility(View.GONE);
        helper.register("ACTION_ADD_APPROVE_SUCCESS", this::onDataRefresh);
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<ApproveListItemBean> createListCallback() {
        //增加 加载数据与点击事件
        return new JYListRefreshManager.IJYListRefreshManager<ApproveListItemBean>() {
            void openDetail(View view, int pos, ApproveListItemBean item){
                // The item id is passed as a string to open the approval detail.
                BusinessNavigator.startBusinessWithName(self(), JYBusinessType.OA_APPROVE,businessId, "" + item.getId());
            }
            public void bindItem(ViewHolder holder, ApproveListItemBean item, int pos){
                // A null holder or item leaves the row unbound.
                if(holder==null || item==null){
                    return;
                }
                ImageView avatarImg = (ImageView) holder.getView(R.id.iv_userIcon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tvRole= (TextView) holder.getView(R.id.tv_approve_label);
                TextView tvAddTime= (TextView) holder.getView(R.id.tv_addTime);
                TextView tvStaus= (TextView) holder.getView(R.id.tv_approve_status);
                JYContact creator=item.getAddUserInfoCacheForm();
                // The name line reads "creator · approval name", or just the approval name when
                // there is no cached creator.
                tv_name.setText((creator!=null?creator.getUserName()+" · ":"")+item.getApproveName());
                // A warn flag of 1 adds an end drawable; every other value clears it, so a
                // recycled row does not keep the icon.
                if(item.getWarnFlag() == 1){
                    tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.approve_icon_warned, 0);
                }else{
                    tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                JYContact avatarCreator=item.getAddUserInfoCacheForm();
                // With no creator the avatar is not loaded and the image is cleared, so a reused
                // holder does not keep its previous image.
                if(avatarCreator!=null){ImageLoader.loadAvatar(ApproveListActivity.this, avatarImg, avatarCreator.getHeadImageUrl(), avatarCreator.getUserName(), 1);}else{Glide.clear(avatarImg);avatarImg.setImageDrawable(null);}
                // The add time is shown relative to now, as computed by DateUtils2.
                tvAddTime.setText(DateUtils2.getRelativeTime(item.getAddTimeStr()));
                tvRole.setText(item.getMyInfo());
                // Only the carbon-copy role label ("抄送") gets white text on a filled background;
                // every other role gets a blue-bordered style.
                if("抄送".equals(item.getMyInfo())){
                    tvRole.setTextColor(getResources().getColor(R.color.white));
                    tvRole.setBackgroundResource(R.drawable.shape_round_copyright_bg);
                }else{
                    tvRole.setTextColor(getResources().getColor(R.color.flow_default_bg));
                    tvRole.setBackgroundResource(R.drawable.shape_round_blue_border);
                }
                tvStaus.setText(item.getProceStatusStr());
                String color;
                // Status colours: 0 is blue, 1 is green, 2 is grey, and any other value is orange.
                switch (item.getProceStatus()){
                    case 0:
                        color = "#4ec0f3";
                        break;
                    case 1:
                        color = "#8bc34a";
                        break;
                    case 2:
                        color = "#b0bec5";
                        break;
                    default:
                        color = "#f6a623";
                        break;
                }
                tvStaus.setTextColor(Color.parseColor(color));
            }

            @Override
            public void convert(ViewHolder holder, ApproveListItemBean item, int position) {
                bindItem(holder,item,position);
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.approve_list_item_layout;
            }

            @Override
            public void onItemClick(View view, int position, ApproveListItemBean item) {
                openDetail(view,position,item);
            }
            @Override
            public void loadData(int pageNum, int pageSize) {
                Map<String, String> params = new HashMap<>();
                // Every value is sent as a string, so rangeId -1 becomes "-1".
                params.put("approveType", ""+ rangeId);	                    //审批类型,-1全部审批
                params.put("page", "" + pageNum);
                params.put("pageSize", "" + pageSize);

                /* filter sub params**/
                params.put("begainUserIds", filterFragment.getUserIds());
				params.put("approveTypeId", filterFragment.getApproveTypeId());
				params.put("approveProceStatu", filterFragment.getProceStatus());
				params.put("approveTime", filterFragment.getApproveTime());
                RequestLauncher.postBackground(ServiceFactory.getService().listApproves(params), new ApiCallBack<CommonListJsonBean<ApproveListItemBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<ApproveListItemBean> listBean) {
                        // A null response is ignored: the list is not updated and no failure is
                        // shown.
                        if (listBean != null) {
                            bindListData(listBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the list's failure state before the default error handling runs.
                        showLoadFailure();
                        super.onError(e);
                    }
                });
            }
        };
	}
    @Override
    public void onFabClick() {
        BusinessNavigator.startBusiness(self(), JYBusinessType.OA_APPROVE, businessId);
    }

    @Override
    public String getEmptyHint() {
        // The empty hint wraps businessTypeName between the two string resources.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }
}
