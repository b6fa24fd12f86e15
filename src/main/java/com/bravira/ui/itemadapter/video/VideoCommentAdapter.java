/*
 * Renders video comments with a shared reply layout: nickname, avatar, floor number, time, gender
 * badge and text, plus an optional quoted comment. ArrayAdapter inflates or recycles the row, and
 * setCommentView then resets every field and visibility, so recycled rows keep nothing stale.
 * Avatar taps go through AvatarClickLitener, which captures the author's user id when the row is
 * bound and opens that profile.
 */
package com.bravira.ui.itemadapter.video;

import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravira.api.data.UserBaseInfo;
import com.bravira.api.data.video.VideoComment;
import com.bravira.api.utils.ToolUtils;
import com.bravira.daotachuanqi.R;
import com.bravira.utils.RoleUtils;
import com.bravira.utils.StringUtils;
import com.bravira.utils.UIHelper;
import com.bravira.widget.EmojiTextView;
import com.bravira.widget.NetImageView;
import com.bravira.widget.PhotoWall;

import java.util.ArrayList;

public class VideoCommentAdapter extends ArrayAdapter<Object> {
	/**
	 * Length limit passed to StringUtils.getLimitString for nicknames.
	 */
	private final static int NICK_LIMIT = 8;
	
	private Context context;

	public VideoCommentAdapter(Context context,
			ArrayList<Object> objects) {
		super(context, R.layout.include_topic_other, R.id.nick, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Every item must be a VideoComment, because it is cast without checking.
		VideoComment data = (VideoComment) getItem(position);
		setCommentView(view, data);
		return view;
	}

	/**
	 * Any gender value other than 1, including an unset one, gets the male badge.
	 */
	private void setSexAge(View view, UserBaseInfo user) {
		View genderBg = view.findViewById(R.id.rl_sex_age);
		ImageView genderMark = (ImageView) view
				.findViewById(R.id.userlist_gender_mark);
		// 1: female
		if (user.getGender() == 1) {
			genderBg.setBackgroundResource(R.drawable.bg_gender_female);
			genderMark.setImageResource(R.drawable.user_female);
		} else {
			genderBg.setBackgroundResource(R.drawable.bg_gender_male);
			genderMark.setImageResource(R.drawable.user_male);
		}
	}

	private void setCommentView(View v, VideoComment data) {
		EmojiTextView nick = (EmojiTextView) v.findViewById(R.id.nick);
		String nickname = StringUtils.getLimitString(data.getUserInfo().getNick(), NICK_LIMIT);
		nick.setText(nickname);
		nick.setTextColor(RoleUtils.getNickColor(v.getContext(),
				data.getUserInfo()));
		NetImageView avatar = (NetImageView) v.findViewById(R.id.avatar);
		avatar.setDefaultRes(R.drawable.discover_pic);
		avatar.load80X80Image(data.getUserInfo().getAvatar());
		// A new listener on every bind ties the header to this row's current author, so recycled
		// rows open the right profile.
		v.findViewById(R.id.layout_header).setOnClickListener(
				new AvatarClickLitener(context, data.getUserInfo().getUserID()));
		TextView floor = (TextView) v.findViewById(R.id.floor);
		// The label is the sequence number followed by a fixed suffix, so seq 12 gives "12" plus
		// the suffix.
		floor.setText(Long.toString(data.getSeq()) + "楼");
		v.findViewById(R.id.honor_flag).setVisibility(View.GONE);
		v.findViewById(R.id.moderator_flag).setVisibility(View.GONE);
		v.findViewById(R.id.iv_role).setVisibility(View.GONE);
		TextView publish_time = (TextView) v.findViewById(R.id.publish_time);
		publish_time.setText(ToolUtils.prettyTime2(data.getCreateTime()));
		setSexAge(v, data.getUserInfo());
		EmojiTextView content = (EmojiTextView) v.findViewById(R.id.content);
		EmojiTextView retcontent = (EmojiTextView) v
				.findViewById(R.id.retcontent);
		TextView delcontent = (TextView) v.findViewById(R.id.delcontent);
		// state 2: deleted
		if (data.getState() == 2) {
			delcontent.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
			retcontent.setVisibility(View.GONE);
		} else {
			delcontent.setVisibility(View.GONE);
			// The quote is hidden first and shown again only when a referenced comment exists, so
			// a recycled row drops an old quote.
			retcontent.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
			// Web links become clickable only for authors with role 2. The mask is set before
			// setText so it applies to this text, and it is reset to 0 for everyone else.
			content.setAutoLinkMask(data.getUserInfo().getRole() == 2 ? Linkify.WEB_URLS : 0);
			content.setText(data.getText());
			if (data.getRefComment() != null) {
				String szRetText = data.getRefComment().getText();
				// A deleted referenced comment shows a fixed notice in place of its text.
				if (data.getRefComment().getState() == 2) {
					szRetText = "此评论已经删除";
				}
				// The quote is a reply prefix, the quoted nickname, a line break and the text. The
				// whole string goes through getLimitString with a limit of 100.
				retcontent.setText(StringUtils.getLimitString("回复 " + data.getRefComment().getNick() + "\n" + szRetText, 100));
				retcontent.setVisibility(View.VISIBLE);
			}
		}
		// 隐藏图片信息
		PhotoWall photowall = (PhotoWall)v.findViewById(R.id.photoWall);
		photowall.setVisibility(View.GONE);
	}

	static class AvatarClickLitener implements View.OnClickListener {

		Context context;
		long userID;

		AvatarClickLitener(Context context, long userID) {
			this.context = context;
			this.userID = userID;
		}

		@Override
		public void onClick(View v) {
			UIHelper.startProfile(context, userID);
		}
	}
}
