/*
 * Binds question-and-answer beans to list rows and reveals the answer of at most one row, the one
 * whose position equals select. dealView sets the answer's visibility on every bind, then writes
 * both texts through the ViewHolder kept in the row's tag.
 */
package com.pellarex.zzorenda.ui.adapter.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.response.card.CardQuestionBean;
import com.pellarex.zzorenda.ui.adapter.base.BaseInfoAdapter;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.List;

/**
 * 问答列表的适配器
 *
 */
public class QuestionAdapter extends BaseInfoAdapter<CardQuestionBean> {

	// 当前显示答案的位置
	private int select=-1;

	public int getSelect() {
		return select;
	}

	/**
	 * Only stores the position, so rows show the change when dealView binds them again. Passing
	 * -1, the initial value, hides every answer.
	 */
	public void setSelect(int select) {
		this.select = select;
	}

	/**
	 * Uses the base constructor without an image loader, since rows show only text.
	 */
	public QuestionAdapter(Context context, List<CardQuestionBean> list,int layoutResId) {
		super(context, list,layoutResId);
	}

	@Override
	public View dealView(Context context, List<CardQuestionBean> list, int layoutResId, int position, View convertView) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutResId, null);
			// 初始化UI控件
			vh.initView(convertView);
			// 放入到converView这个View中
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 获取当前的bean
		CardQuestionBean bean = (CardQuestionBean) getItem(position);

		String que = bean.getQuestion();

		String ans = bean.getAnswer();

		// Visibility is set in both branches because a recycled row keeps the visibility from its
		// last position. For example, with select 2, only the row at position 2 shows its answer.
		if (select == position) {
			vh.tv_ans.setVisibility(View.VISIBLE);
		}else {
			vh.tv_ans.setVisibility(View.GONE);
		}

		String[] data = {que, ans};

		// 设置值
		vh.setValue(data);

		return convertView;
	}
	
	class ViewHolder {
		// 问题
		private TextView tv_que;
		// 答案
		private TextView tv_ans;

		public void initView(View view) {
			tv_que = (TextView) view.findViewById(R.id.tv_que);
			tv_ans = (TextView) view.findViewById(R.id.tv_ans);
		}

		public void setValue(String[] data) {
			tv_que.setText(StringUtil.isEmptyToString(data[0]));
			tv_ans.setText(StringUtil.isEmptyToString(data[1]));
		}
	}
}
