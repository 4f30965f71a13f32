/*
 * Shows one class's comments on a course and lets the user reply to a comment or to one of its
 * replies, like a comment, copy or delete a reply, and open the full reply list. setId receives
 * the class, the course model and the shared reply bar, and it starts a load. Callers feed results
 * back through setValues, addComment, dianzhan and delSuccess, which all edit the one list and
 * refresh it through showList. The adapter reports taps as handler messages: what picks the action
 * and arg1 is the comment's index. reply stores the ids that setSendMessage later sends.
 */
package com.galdalix.as.citypicker;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.ConstGloble;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.PLlistAdapter;
import com.garrezo.asyn.AddCommentLayerasyn;
import com.garrezo.asyn.ClickGoodasyn;
import com.garrezo.asyn.getCourseCommentlayerasyn;
import com.garrezo.homefragment.CommentListInformationActivity;
import com.garrezo.model.CourseDetailModel;
import com.garrezo.model.getCourseCommentlayerModel;
import com.garrezo.util.DeleDialogUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程的评价页：评价列表、回复、点赞、复制回复、删除自己的回复、查看全部回复
 */
public class CommentFragment extends Fragment {
	ListView comment_list;
	TextView no_text;
	PLlistAdapter adapter;
	/**
	 * This list is edited in place with clear, addAll, add and set and is never reassigned, so the
	 * object handed to the adapter in onCreateView is the one that changes.
	 */
	List<getCourseCommentlayerModel> list = new ArrayList<getCourseCommentlayerModel>();
	String class_id = "";
	CourseDetailModel model = new CourseDetailModel();
	LinearLayout commentLinear;
	EditText commentEdit;
	/**
	 * 正在回复的评论：main_comment_id 为所在的评论，to_comment_id 为被回复的评论或回复
	 */
	String main_comment_id = "", to_comment_id = "";
	/**
	 * Index of the comment whose like request is pending. Message 11 sets it and dianzhan reads
	 * it, so a second like sent before the first result arrives moves it.
	 */
	int ps;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.comment_fragment, container, false);
		comment_list = (ListView) view.findViewById(R.id.comment_list);
		no_text = (TextView) view.findViewById(R.id.no_text);
		// The handler passed here is the route by which the adapter's taps reach this fragment.
		adapter = new PLlistAdapter(getActivity(), list, R.layout.pinglun_item, handler, null, "1", "1");
		comment_list.setAdapter(adapter);
		// Data that arrived through setValues before the view existed is shown here, because
		// showList does nothing while adapter is null but the list is already filled.
		showList();
		return view;
	}

	public void setId(String class_id, CourseDetailModel model, LinearLayout commentLinear, EditText commentEdit, Button commentButton) {
		this.class_id = class_id;
		this.model = model;
		this.commentLinear = commentLinear;
		this.commentEdit = commentEdit;
		// This loads the comments at once, so it needs the fragment attached to its activity, and
		// model must be set first because asyn reads its course id.
		asyn();
	}

	private void asyn() {
		new getCourseCommentlayerasyn(getActivity()).postHttp(MyApplication.getInstance().getRequestQueue(), model.getCourse_id(), "1", class_id, "1", 1);
	}

	public void setValues(CourseDetailModel model, List<getCourseCommentlayerModel> list) {
		this.list.clear();
		this.list.addAll(list);
		showList();
	}

	private void showList() {
		if (adapter != null) {
			// no_text is visible only while the list is empty.
			no_text.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 发送回复
	 */
	public void setSendMessage() {
		String comment = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(comment)) {
			Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// Sends the trimmed text with the ids chosen by the last reply call; before any reply,
		// both ids are empty strings.
		new AddCommentLayerasyn(getActivity()).postHttp(MyApplication.getInstance().getRequestQueue(), model.getCourse_id(), "1", class_id, comment, to_comment_id, "", "0", main_comment_id, "2", "1", ConstGloble.addCommentLayer);
	}

	/**
	 * type "1" 新的评价加在最前面；"2" 回复后换上带新回复的那条评价
	 */
	public void addComment(getCourseCommentlayerModel comment, String type) {
		if ("1".equals(type)) {
			list.add(0, comment);
		} else {
			// Matches on comment_id and replaces every match. If nothing matches, the list stays
			// the same, but the input is still cleared and the bar hidden.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getComment_id().equals(comment.getComment_id())) {
					list.set(i, comment);
				}
			}
			commentEdit.setText("");
			commentLinear.setVisibility(View.GONE);
		}
		showList();
	}

	public void dianzhan(String operate, String type) {
		getCourseCommentlayerModel comment = list.get(ps);
		comment.setIsclickgood(operate);
		// operate "1" adds one and any other value subtracts one, so a count of "5" becomes "6" or
		// "4".
		comment.setClickgoodcount(String.valueOf(Integer.valueOf(comment.getClickgoodcount()) + ("1".equals(operate) ? 1 : -1)));
		showList();
	}

	public void delSuccess(int position, int position_item) {
		// position picks the comment and position_item picks the reply in its child list. These
		// are the arg1 and arg2 values message 13 hands to the delete dialog.
		list.get(position).getChildComment().remove(position_item);
		showList();
	}

	/**
	 * 从全部回复页返回，"1" 表示有改动，重新加载
	 */
	public void setChange(String change) {
		if ("1".equals(change)) {
			// Reloads the whole list from the server, because the reply page may have changed any
			// number of replies.
			asyn();
		}
	}

	private void reply(String main_comment_id, String to_comment_id, String memno) {
		// Both ids are kept until the next reply call, so a later send with no new tap reuses
		// them.
		this.main_comment_id = main_comment_id;
		this.to_comment_id = to_comment_id;
		commentLinear.setVisibility(View.VISIBLE);
		commentEdit.setHint("回复 " + memno);
		commentEdit.requestFocus();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 is the comment index for every message, so it is read before the switch.
			getCourseCommentlayerModel comment = list.get(msg.arg1);
			switch (msg.what) {
			case 10:
				// Replying to the comment itself, so the thread id and the target id are the same.
				reply(comment.getComment_id(), comment.getComment_id(), comment.getMemno());
				break;
			case 11:
				ps = msg.arg1;
				// arg2 of 1 means the comment is already liked, so "0" is sent to undo the like;
				// otherwise "1" is sent.
				new ClickGoodasyn(getActivity()).postHttp(MyApplication.getInstance().getRequestQueue(), "1", msg.arg2 == 1 ? "0" : "1", "", comment.getComment_id(), "");
				break;
			case 12:
				// Replying to reply arg2: the thread stays the comment and the target becomes that
				// reply.
				reply(comment.getComment_id(), comment.getChildComment().get(msg.arg2).getComment_id(), comment.getChildComment().get(msg.arg2).getMemno());
				break;
			case 13:
				// A reply whose memid equals the saved memid belongs to the current user and is
				// offered for deletion; any other reply is copied to the clipboard.
				if (SPFUtile.getSharePreferensFinals("memid", getActivity()).equals(comment.getChildComment().get(msg.arg2).getMemid())) {
					DeleDialogUtil.showDelDialog(getActivity(), MyApplication.getInstance().getRequestQueue(), comment.getChildComment().get(msg.arg2).getComment_id(), msg.arg1, msg.arg2);
					break;
				}
				ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(comment.getChildComment().get(msg.arg2).getComment());
				Toast.makeText(getActivity(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
				break;
			case 14:
				Intent intent = new Intent(getActivity(), CommentListInformationActivity.class);
				intent.putExtra("comment_id", comment.getComment_id());
				// This is started from the activity, so the result, with request code 1, reaches
				// the activity's onActivityResult, not this fragment.
				getActivity().startActivityForResult(intent, 1);
				break;
			}
		}
	};
}
