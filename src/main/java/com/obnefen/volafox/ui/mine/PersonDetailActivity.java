/*
 * Shows a read-only contact card for another person, with tap actions on the avatar and on the two
 * phone numbers. onCreate takes the contact from a serialized intent extra, or looks it up in the
 * local database by user id. When neither gives a contact, it closes the screen with a toast. It
 * then fills the views and adds a phone icon beside each number that is present. onClick opens the
 * avatar full size or offers call options for a number.
 */
package com.obnefen.volafox.ui.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.field.activity.ShowBigImageActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;

public class PersonDetailActivity extends JYActivity {
    // title bar
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    //head
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;

    //contact person information
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_land_line)
    TextView tvLandline;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    /**
     * The contact set in onCreate and read by onClick. When it stays null the activity finishes,
     * so onClick relies on it being non-null.
     */
    private JYContact contact;

    /**
     * The back button, avatar, landline and mobile views all share this handler. The qq and email
     * views are not clickable here.
     */
    @OnClick({R.id.ib_back, R.id.iv_head, R.id.tv_land_line, R.id.tv_tel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_head:
                // With no avatar URL set, the handler shows a toast and opens nothing.
                if (StringUtils.isEmpty(contact.getHeadImageUrl())) {
                    ToastUtils.showToastMessage(self(), "该用户暂未设置头像");
                    return;
                }
                // The image viewer takes a one-item list plus a start index of 0, so it opens on
                // that single image.
                Intent intent = new Intent(self(), ShowBigImageActivity.class);
                ArrayList<ShowPictureBean> list = new ArrayList<>();
                list.add(new ShowPictureBean(contact.getHeadImageUrl(), ""));
                intent.putExtra("LIST", list);
                intent.putExtra("CURRENT_INDEX", 0);
                startActivity(intent);
                break;
            case R.id.tv_land_line:
                // The number is taken from the displayed text rather than from contact, so an
                // empty number does nothing.
                if (!StringUtils.isEmpty(tvLandline.getText().toString())) {
                    DialogUtils.showPhoneOptions(self(), "", tvLandline.getText().toString());
                }
                break;
            case R.id.tv_tel:
                if (!StringUtils.isEmpty(tvTel.getText().toString())) {
                    DialogUtils.showPhoneOptions(self(), "", tvTel.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail);

        //设置信息
        contact = (JYContact) getIntent().getSerializableExtra("KEY_CONTACT_BEAN");
        String userId = getIntent().getStringExtra("KEY_CONTACT_USER_ID");
        // The serialized bean wins, and the database lookup by user id runs only when no bean was
        // passed.
        if (contact == null && !TextUtils.isEmpty(userId)) {
            contact = DBManager.queryContactBean(userId);
        }
        // finish() does not stop this method, so the return is what keeps the code below from
        // reading a null contact.
        if (contact == null) {
            finish();
            ToastUtils.showToastMessage(self(), "获取不到此用户信息");
            AppLogger.logInfo("未传入联系人信息或联系人UserId");
            return;
        }

        tvName.setText(contact.getUserName());

        // Only the string "0" gets the boy icon. Any other value, including "", gets the girl
        // icon. The sex is assumed non-null.
        if (contact.getSex().equals("0")) {
            ivSex.setImageResource(R.drawable.icon_boy);
        } else {
            ivSex.setImageResource(R.drawable.icon_girl);
        }

        // Builds "dept-position", or just the department when the position is empty.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(contact.getDeptName());
        if (!StringUtils.isEmpty(contact.getPosition())) {
            stringBuilder.append("-" + contact.getPosition());
        }
        tvPosition.setText(stringBuilder.toString());
        tvTel.setText(contact.getMobile());
        tvLandline.setText(contact.getPhone());
        tvQq.setText(contact.getQq());
        tvEmail.setText(contact.getEmail());

        ImageLoader.loadAvatar(this, ivHead, contact.getHeadImageUrl(), contact.getUserName(), 0);

        //设置图片
        Drawable drawable = getResources().getDrawable(R.drawable.icon_phone_right);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // The icon is added only beside numbers that have text, which matches the numbers onClick
        // acts on.
        if (!StringUtils.isEmpty(tvTel.getText().toString())) {
            //设置方向
            tvTel.setCompoundDrawables(drawable, null, null, null);
        }
        if (!StringUtils.isEmpty(tvLandline.getText().toString())) {
            tvLandline.setCompoundDrawables(drawable, null, null, null);
        }

    }

    /**
     * Returns a colour resource id so the status bar takes the top background colour of this
     * screen.
     */
    @Override
    protected int getStatusBarColorRes() {
        return R.color.mine_person_top_bg;
    }
}
