/*
 * Builds a gold coin panel view once per instance and wires its button to open the payout screen.
 * Type 100 picks a layout that also shows a yuan amount; any other type picks the second layout.
 * Once its views are found, the panel hands itself to the GoldCoinSdk singleton through bindPanel.
 */
package app.client.sdk.gold.coin.base.ui;

import app.client.sdk.gold.coin.base.GoldCoinSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import com.cg.sd.kl.impl.goldcoin.ui.activity.PayPostActivity;

public class GoldCoinPanel  {
    public Activity activity;

    public TextView coinTextView = null;
    public TextView yuanTextView = null;
    public View rootView;
    public int type;

    public GoldCoinPanel(Activity activity,int type) {
        this.activity = activity;
        this.type = type;
    }


    public View createView(ViewGroup root) {
        // The view is cached, so later calls return the first result, ignore their root argument,
        // and bind the panel only once.
        if (rootView == null) {

            // Only type 100 looks up yuanTextView, so for every other type it stays null.
            if(type==100) {

                // With a non-null root, inflate attaches the layout to root and returns root
                // itself, so the later lookups search the whole container.
                rootView = activity.getLayoutInflater().inflate(LayoutIds.gold_client_layout1, root);

                yuanTextView = rootView.findViewById(ViewIds.tv_cur_yue);
            }else{
                rootView = activity.getLayoutInflater().inflate(LayoutIds.gold_client_layout2, root);
            }

            coinTextView = rootView.findViewById(ViewIds.tv_cur_jb);

            rootView.findViewById(ViewIds.iv_go_tx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = activity;
                    Intent intent = new Intent(context, PayPostActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            // This runs after both text views are looked up, so the SDK receives a panel whose
            // fields are already filled in.
            GoldCoinSdk.getInstance().bindPanel(this);
        }
        return rootView;
    }
}
