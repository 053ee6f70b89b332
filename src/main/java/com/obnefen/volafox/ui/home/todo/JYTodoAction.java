package com.obnefen.volafox.ui.home.todo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.number.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 待办操作
 */
public enum  JYTodoAction {

    /**
     * Has no code and no color; it is returned for any code without a matching constant, and its
     * null code is also stored as a map key, so a null lookup finds it without logging.
     */
    ACTION_NOT_FOUND,
    ACTION_TRANSFER_RECEIPT("1","#81D4FA"),         //转交-系统、外勤
    ACTION_TRANSFER_MAKE("2","#81D4FA"),         //转交-外勤
    ACTION_END_WORKFLOW("3","#C09688"),            //结束流程
    ACTION_AGAIN_COMMIT("4","#73BEFA"),              //重新提交
    ACTION_AUDIT_AGREE("5","#8BC34A"),            //同意
    ACTION_AUDIT_REFUSE("6","#F44336"),            //驳回
    ACTION_TRANSFER_AUDIT("7","#81D4FA"),            //转交审批人
    ACTION_REMIND_AUDIT("8","#FF8000"),          //重新提醒（审批）
    ACTION_REMIND_MAKE("9","#FF8000"),         //重新提醒（外勤）
    ACTION_DELAY_DONE("11","#FF8000")


    ;
    private String actionId;
    private String bgColor;

    JYTodoAction() {
    }

    JYTodoAction(String actionId,String bgColor) {
        this.actionId = actionId;
        this.bgColor = bgColor;
    }

    static public GradientDrawable getTodoActionBg(Context context, String actionId) {
        GradientDrawable myGrad;
        JYTodoAction stage = getTodoActionEnum(actionId);

        // Same value as the transfer actions' color, used when the code is unknown.
        String bgColor = "#81D4FA";
        if(stage != ACTION_NOT_FOUND) {
            bgColor = stage.getBgColor();
        }
        // mutate gives this drawable its own state, so setting its color does not repaint other
        // drawables loaded from the same resource; Color.parseColor throws on a string it cannot
        // parse.
        myGrad = (GradientDrawable)context.getResources().getDrawable(R.drawable.bg_color_shape_round).mutate();
        myGrad.setColor(Color.parseColor(bgColor));
        return myGrad;
    }


    public static HashMap<String, JYTodoAction> mTodoActionMap = new HashMap<>();

    static public JYTodoAction getTodoActionEnum(String actionId) {
        // Filled from values() on the first lookup; a code changed afterwards through setActionId
        // does not change the keys.
        if (mTodoActionMap.size() == 0) {
            JYTodoAction[] todoActions = JYTodoAction.values();
            for (int i = 0; i < todoActions.length; i++) {
                mTodoActionMap.put(todoActions[i].getActionId(),todoActions[i]);
            }
        }

        JYTodoAction stage = mTodoActionMap.get(actionId);
        // Example: "10" matches no constant, so it is logged and ACTION_NOT_FOUND comes back; "5"
        // returns ACTION_AUDIT_AGREE.
        if(stage == null) {
            AppLogger.logInfo("待办操作类型为 " + actionId + " 的没有声明");
            return ACTION_NOT_FOUND;
        }
        return stage;
    }

    public static void initFlowFunActionButton(Activity activity, LinearLayout layout, ArrayList<FunctionBean> priViewList, int businessType, String businessDataId, int dataId, int optType, int processInstId, String msgId) {
        // Old buttons are removed first, so each call replaces the set; a null or empty list
        // leaves the layout empty.
        layout.removeAllViews();
        if (priViewList != null && priViewList.size() != 0) {
            for (int i = 0; i < priViewList.size(); i++) {
                FunctionBean functionBean = priViewList.get(i);
                Button button = (Button) activity.getLayoutInflater().inflate(
                        R.layout.btn_flow_action, null);
                button.setWidth(DisplayUtils.dp2px(activity,40f));
                button.setHeight(DisplayUtils.dp2px(activity,40f));
                button.setText(functionBean.getFunName());
                button.setBackgroundDrawable(getTodoActionBg(activity, functionBean.getFunKey()));
                layout.addView(button);


                // A 20dp spacer follows every button, including the last one.
                Space space = new Space(activity);
                space.setMinimumHeight(DisplayUtils.dp2px(activity,20f));
                layout.addView(space);

                button.setOnClickListener(new TodoActionClickListener(activity,functionBean.getFunKey(),businessType,businessDataId,dataId,optType,processInstId, msgId));
            }
        }
    }

    public String getActionId() {
        return actionId;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
