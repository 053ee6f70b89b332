/*
 * Lists the stages passed in as a JSON array string, lets the user mark one and posts it on
 * confirm. onCreate reads a default stage id, and loadStages parses each object's id and stageName
 * into FieldConfig items, pre-marks the default and binds the list. FieldConfig's required flag is
 * the checked marker read when rows bind; row clicks update selectedStage and the flags, and the
 * toolbar's confirm item posts selectedStage and finishes.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.field.definition.FieldConfig;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择阶段状态
 */
public class SelectStageActivity extends JYActivity {
    @BindView(R.id.recycle)
    RecyclerView recycle;

    /**
     * The stage id to preselect; it is 3 when SELECT_TYPE_DEFAULT is absent.
     */
    private int defaultStageType = -1;
    private CommonAdapter<FieldConfig> stageAdapter;
    private ArrayList<FieldConfig> stages = new ArrayList<>();

    private FieldConfig selectedStage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_stage);
        defaultStageType = getIntent().getIntExtra("SELECT_TYPE_DEFAULT", 3);
        loadStages();
    }

    /**
     * Takes the first stage whose type equals id; when none matches, selectedStage stays null and
     * confirm only shows a toast.
     */
    private void selectStageById(int id) {
        for (int i = 0; i < stages.size(); i++) {
            if (stages.get(i).getType() == id) {
                selectedStage = stages.get(i);
                stages.get(i).setRequired(true);
                break;
            }
        }
    }

    private void loadStages() {
        try {
            setupToolbarTitle("工单阶段");
            // Confirm goes through onBackClick, which does not finish until a stage is chosen.
            addRightMenu("确认", null, view -> onBackClick(view));
            stages.clear();

            String stageString = getIntent().getStringExtra("stage");
            // Malformed JSON throws JSONException to the catch below and skips the rest, so the
            // list gets no adapter while the title and menu stay.
            JSONArray stageArray = new JSONArray(stageString);
            if (stageArray != null && stageArray.length() > 0) {
                for (int j = 0; j < stageArray.length(); j++) {
                    JSONObject dd = stageArray.optJSONObject(j);
                    FieldConfig stage = new FieldConfig();
                    // The id becomes the type that selection compares against; optInt gives 0 when
                    // id is absent.
                    stage.setType(dd.optInt("id"));
                    stage.setLabel(dd.optString("stageName"));
                    stages.add(stage);
                }
            }

            // Runs before the adapter is built, so the default row is already checked when it
            // first binds.
            selectStageById(defaultStageType);

            stageAdapter = new CommonAdapter(self(), R.layout.item_select_date, stages) {
                protected void bindItem(ViewHolder holder, FieldConfig stage, int position) {
                    LinearLayout ll_layout_item = (LinearLayout) holder.getView(R.id.ll_item_layout);
                    holder.setText(R.id.tv_name, stage.getLabel());
                    ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
                    // required puts a check image on the chosen row; all other rows get no image.
                    if (stage.isRequired()) {
                        iv_select.setImageResource(R.drawable.home_plan_add_checked);
                    } else {
                        iv_select.setImageDrawable(null);
                    }
                }

                @Override
                protected void convert(ViewHolder holder, Object item, int position) {
                    bindItem(holder, (FieldConfig) item, position);
                }
            };
            stageAdapter.setOnItemClickListener((view, holder, stage, position) -> onStageItemClick(view, holder, (FieldConfig) stage, position));
            recycle.setLayoutManager(new LinearLayoutManager(self()));
            recycle.setAdapter(stageAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onStageItemClick(View view, RecyclerView.ViewHolder holder, FieldConfig stage, int position) {
        selectedStage = stage;
        updateStageSelection();
    }

    /**
     * Marks selectedStage and clears the flag on every stage of another type, then redraws all
     * rows.
     */
    private void updateStageSelection() {
        for (FieldConfig stage : stages) {
            if (selectedStage.getType() == stage.getType()) {
                selectedStage.setRequired(true);
            } else {
                stage.setRequired(false);
            }
        }
        stageAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the chosen FieldConfig under ACTION_SELECT_STAGE_TO_ACTIVITY and closes; with no
     * selection it shows a toast and stays open.
     */
    void onBackClick(View view) {
        if (selectedStage == null) {
            ToastUtils.showToastMessage(self(), "您还没有选择阶段状态");
        } else {
            helper.post("ACTION_SELECT_STAGE_TO_ACTIVITY", selectedStage);
            finish();
        }
    }
}
