/*
 * Base activity for screens that share the header. Setting a layout wires the title, the back area
 * and the unread tip, and a loading dialog is shown around requests. Subclasses must call
 * setContentView with a layout that has the header ids before they use titleView. Their response
 * overrides call super first, so the dialog is closed before their own handling.
 */
package com.bravira.ui.MainActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravira.api.http.BaseResponse;
import com.bravira.api.http.OnResponseListener;
import com.bravira.daotachuanqi.R;
import com.bravira.service.PushMessageClient;
import com.bravira.ui.HTApplication;
import com.bravira.widget.LoadingDialog;

public class HTBaseActivity extends Activity implements OnResponseListener {
    protected TextView titleView;
    protected Button btnBack;
    protected FrameLayout flMsg;
    protected LoadingDialog progressDialog;
    private View msgTip;

    /**
     * Registered without a handler, so it runs on the main thread and may touch the tip view.
     */
    private BroadcastReceiver msgTipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showMsgTip();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the receiver lives exactly as long as the
        // activity.
        registerReceiver(msgTipReceiver, new IntentFilter(PushMessageClient.ACTION_MSG_TIP));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(msgTipReceiver);
        // progressDialog is created in setContentView, so this relies on a layout having been set.
        progressDialog.dismiss();
        super.onDestroy();
    }

    // every activity layout includes the header
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        titleView = (TextView) findViewById(R.id.header_title);
        btnBack = (Button) findViewById(R.id.btn_back);
        flMsg = (FrameLayout) findViewById(R.id.fl_msg);
        msgTip = findViewById(R.id.iv_msg_tip);
        // The whole back area finishes the activity, not just btnBack.
        findViewById(R.id.rl_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A new dialog each time a layout is set. The three response callbacks below open and
        // close it.
        progressDialog = new LoadingDialog(this);
        showMsgTip();
    }

    private void showMsgTip() {
        // Reads the stored total every time. For example, 3 unread shows the tip and 0 hides it
        // with GONE, so it takes up no space.
        msgTip.setVisibility(HTApplication.getMsgCounts().getAll() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart(BaseResponse response) {
        // Only requests flagged to show progress open the dialog, but both failure and success
        // always call dismiss.
        if (response.isShowProgress()) {
            progressDialog.show();
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        progressDialog.dismiss();
    }
}
