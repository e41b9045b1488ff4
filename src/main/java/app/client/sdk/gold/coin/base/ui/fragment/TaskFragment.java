/*
 * Shows the coin task centre and drives it through GoldCoinSdk: load binds the balance and
 * requests the sign-in days and the task list, and their callbacks rebuild the day and task rows
 * from sdk.answer. Clicks on the withdraw and sign views and on each task's button go to onClick.
 * Sign-ins and reward claims report through reload, which toasts the result and loads the page
 * again; load also runs each time the fragment is shown again.
 */
package app.client.sdk.gold.coin.base.ui.fragment;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.callback.ActionCallback;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cg.sd.kl.impl.goldcoin.ui.activity.PayPostActivity;
import com.gd.cin.dj.kbs.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lib.sdk.gold.base.common.core.ad.AdCallback;

/**
 * The task centre (the coin tab): the balance, the sign-in days, the daily tasks and the withdraw button tx,
 * which opens PayPostActivity.
 */
public class TaskFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Collects the withdraw and sign views that were found in the layout and given this listener.
     */
    public final List<View> clickableViews = new ArrayList<>();

    /** After a sign-in or a claimed reward: says what was earned and shows the page again. */
    public final ActionCallback reload = new ActionCallback() {
        @Override
        public void onFailure() {
            // error holds the message of the answer that just failed, because deliver sets it
            // right before this call.
            toast(GoldCoinSdk.getInstance().error);
        }

        @Override
        public void onSuccess() {
            // answer is the reward answer just delivered; its coins field fills the toast before
            // the page reloads.
            toast(getString(R.string.gold_earned, GoldCoinSdk.getInstance().answer.optInt("coins")));
            load();
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only these two views get the listener here; task buttons get it in showTasks as their
        // rows are built.
        for (int id : new int[]{ViewIds.tx, ViewIds.tv_dkqd}) {
            View clickable = view.findViewById(id);
            if (clickable != null) {
                clickable.setOnClickListener(this);
                clickableViews.add(clickable);
            }
        }
        load();
    }

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id are ignored.
        if (v.getId() == ViewIds.tx) {
            Context activity = getActivity();
            Intent intent = new Intent(activity, PayPostActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (v.getId() == ViewIds.tv_dkqd) {
            GoldCoinSdk.getInstance().sign(reload);
        } else if (v.getId() == ViewIds.tv_state_btn) {
            // The tag holds the task id that showTasks set on the button.
            doTask((String) v.getTag());
        }
    }

    /** Sign-in signs; the reward-video task plays the reward ad and claims once it was watched; others claim. */
    public void doTask(final String task) {
        final GoldCoinSdk sdk = GoldCoinSdk.getInstance();
        // For example, the id "ad" plays the reward ad and claims only after onAdCompleted, so
        // closing the ad early claims nothing.
        if ("sign".equals(task)) {
            sdk.sign(reload);
        } else if ("ad".equals(task)) {
            sdk.showRewardAd(getActivity(), new AdCallback() {
                @Override
                public void onAdCompleted() {
                    sdk.giveReward(task, reload);
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else {
            sdk.giveReward(task, reload);
        }
    }

    /** Shows the balance and asks for the sign-in days and the tasks. */
    public void load() {
        final View view = getView();
        // Returns when the view is gone or lacks the task-centre layout, so reload and
        // onHiddenChanged can call this at any time.
        if (view == null || view.findViewById(ViewIds.tx) == null) {
            return;
        }
        final GoldCoinSdk sdk = GoldCoinSdk.getInstance();
        // Shows the balance the SDK holds now, before the new lists arrive.
        sdk.bindBalance(view.findViewById(ViewIds.tv_cur_jb), view.findViewById(ViewIds.tv_cur_yue));
        sdk.signList(new ActionCallback() {
            // A failed list load keeps the rows already shown.
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                showDays(view, sdk.answer);
            }
        });
        sdk.taskList(new ActionCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                showTasks(view, sdk.answer.optJSONArray("list"));
            }
        });
    }

    public void showDays(View view, JSONObject signs) {
        ViewGroup days = view.findViewById(ViewIds.day_list);
        // Rows are rebuilt from scratch each time, so reloads don't stack duplicates.
        days.removeAllViews();
        JSONArray list = signs.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject day = list.optJSONObject(i);
            View item = getLayoutInflater().inflate(LayoutIds.gold_layout_day, days, false);
            ((TextView) item.findViewById(ViewIds.tv_day)).setText(getString(R.string.gold_day, day.optInt("day")));
            ((TextView) item.findViewById(ViewIds.tv_num)).setText("+" + day.optInt("coins"));
            item.setSelected(day.optBoolean("signed"));
            days.addView(item);
        }
        ((TextView) view.findViewById(ViewIds.tv_sign_info)).setText(getString(R.string.gold_sign_days, signs.optInt("days")));
        TextView sign = view.findViewById(ViewIds.tv_dkqd);
        // A missing signed_today reads as false, which leaves the button enabled.
        sign.setEnabled(!signs.optBoolean("signed_today"));
        sign.setText(sign.isEnabled() ? R.string.gold_sign : R.string.gold_signed);
    }

    /** A task's button works while the task can be done or claimed; it shows "done" or the progress otherwise. */
    public void showTasks(View view, JSONArray list) {
        ViewGroup tasks = view.findViewById(ViewIds.task_list);
        tasks.removeAllViews();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject task = list.optJSONObject(i);
            View item = getLayoutInflater().inflate(LayoutIds.gold_layout_task_item, tasks, false);
            String id = task.optString("id");
            int progress = task.optInt("progress");
            int target = task.optInt("target");
            boolean done = task.optBoolean("done");
            ((TextView) item.findViewById(ViewIds.tv_title)).setText(task.optString("title"));
            ((TextView) item.findViewById(ViewIds.tv_hint)).setText(
                    getString(R.string.gold_task_hint, task.optInt("coins"), progress, target));
            TextView button = item.findViewById(ViewIds.tv_state_btn);
            // The button is enabled unless the task is done; it is never enabled for ring, and for
            // video only once progress reaches target. For example, video at progress 2 of 3 is
            // disabled and shows 2/3, while at 3/3 it shows the get text and claims on click.
            button.setEnabled(!done && !"ring".equals(id) && (!"video".equals(id) || progress >= target));
            button.setText(done ? getString(R.string.gold_done)
                    : button.isEnabled() ? getString(R.string.gold_get) : progress + "/" + target);
            // The id travels on the tag to onClick and then to doTask.
            button.setTag(id);
            button.setOnClickListener(this);
            tasks.addView(item);
        }
    }

    public void toast(String text) {
        // Callbacks can arrive after the fragment has left its activity, so the toast is skipped
        // in that case.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again (its tab chosen): the balance and tasks may have changed meanwhile.
        if (!hidden) {
            load();
        }
    }
}
