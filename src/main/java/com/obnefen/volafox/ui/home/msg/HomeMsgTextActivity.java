/*
 * Shows one message's text across the screen and closes when the text is tapped. start() opens it
 * with the text under the "content" extra, the same key that onCreate reads.
 */
package com.obnefen.volafox.ui.home.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.number.DisplayUtils;

public class HomeMsgTextActivity extends JYActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;

    public static void start(Context context, String msg) {
        Intent intent = new Intent(context, HomeMsgTextActivity.class);
        intent.putExtra("content", msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_msg_text_activity_layout);
        // The minimum height is the heightPixels of DisplayUtils.getDisplayMetrics2(), so the
        // tappable text is at least that tall even for a short message.
        tv_content.setMinHeight(DisplayUtils.getDisplayMetrics2().heightPixels);
        tv_content.setText(getIntent().getStringExtra("content"));
    }

    @OnClick(R.id.tv_content)
    public void onLayoutClick(View view) {
        finish();
    }
}
