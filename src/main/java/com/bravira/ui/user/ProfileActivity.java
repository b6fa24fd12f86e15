/*
 * Loads the profile for the "user_id" extra and fills the avatar and nick views when it succeeds.
 * HTBaseActivity closes the dialog in both callbacks before these overrides add their error toast
 * or update the views.
 */
package com.bravira.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.bravira.api.data.UserBaseInfo;
import com.bravira.api.http.BaseResponse;
import com.bravira.api.http.request.user.UserInfoRequest;
import com.bravira.daotachuanqi.R;
import com.bravira.ui.MainActivity.HTBaseActivity;
import com.bravira.utils.RoleUtils;
import com.bravira.utils.UIHelper;
import com.bravira.widget.NetImageView;

public class ProfileActivity extends HTBaseActivity {
    private UserInfoRequest userInfoRequest = new UserInfoRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        titleView.setText("个人资料");

        // A missing extra gives 0, which is still sent as userId=0.
        userInfoRequest.setUserId(getIntent().getLongExtra("user_id", 0));
        userInfoRequest.setOnResponseListener(this);
        userInfoRequest.execute(true);
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        UIHelper.ToastErrorMessage(this, "加载资料失败\n网络问题");
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // On a status other than 1 the views keep their layout contents, and only the server's
        // message is shown.
        if (response.getStatus() != 1) {
            UIHelper.ToastErrorMessage(this, response.getError_msg());
            return;
        }
        // Relies on a status-1 reply having carried a "data" object, which UserInfoRequest turns
        // into the UserBaseInfo read here.
        UserBaseInfo user = (UserBaseInfo) response.getData();
        NetImageView avatar = (NetImageView) findViewById(R.id.avatar);
        // The default image is set before the load starts, so the view has something to show until
        // the avatar arrives.
        avatar.setDefaultRes(R.drawable.discover_pic);
        avatar.load80X80Image(user.getAvatar());
        TextView nick = (TextView) findViewById(R.id.nick);
        nick.setText(user.getNick());
        nick.setTextColor(RoleUtils.getNickColor(this, user));
    }
}
