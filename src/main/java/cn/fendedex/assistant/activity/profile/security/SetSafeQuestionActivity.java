/*
 * Lets the user pick three different security questions and answer each one. onCreate fetches the
 * question list into questions, a list that QuestionAdapter shares. Tapping a slot records it in
 * currentQuestionIndex and opens a dropdown popup under that slot. Choosing an unused question
 * closes the popup and stores it in selectedQuestions under that slot. Confirm checks that every
 * answer is filled in, pairs each answer with its slot's question id, and submits them with the
 * member's uid. A successful save marks the questions as set in AppPrefs and finishes the screen.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.user.BooleanModel;
import cn.fendedex.assistant.http.vo.model.user.QuestionModel;
import cn.fendedex.assistant.http.vo.model.user.SafeQuestionListModel;
import cn.fendedex.assistant.http.vo.param.user.AnswerParam;
import cn.fendedex.assistant.http.vo.param.user.SetQuestionListParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置密保问题
 */
public class SetSafeQuestionActivity extends BaseActivity implements
		View.OnClickListener, ResultListener {

	private EditText answer1Edit;
	private TextView question1Text;

	private EditText answer2Edit;
	private TextView question2Text;

	private EditText answer3Edit;
	private TextView question3Text;

	private HttpRequester requestHelper;

	/**
	 * This same list instance is handed to QuestionAdapter, so adding to it and then calling
	 * notifyDataSetChanged refreshes the popup.
	 */
	private List<QuestionModel> questions = new ArrayList<QuestionModel>();

	PopupWindow popup; // 选择问题的悬浮层

	/**
	 * Maps slot index 0 to 2 to the question chosen for it. A put on an existing slot replaces its
	 * question, which makes the old one selectable again.
	 */
	private Map<Integer, QuestionModel> selectedQuestions = new HashMap<Integer, QuestionModel>();

	/**
	 * Request codes passed to sendRequest and matched in onSuccess. They only need to differ from
	 * each other.
	 */
	private final int ACTION_LOAD_QUESTIONS = 3331220;
	private final int ACTION_SET_QUESTIONS = 2221221;

	QuestionAdapter adapter;
	/**
	 * The slot the popup is choosing for. It is set before showPopup and read by
	 * showSelectedQuestion when a question is clicked.
	 */
	int currentQuestionIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_safe_question);
		requestHelper = new HttpRequester(this);

		initViews();
		initPopup();

		// initPopup must run before this, because the reply fills the adapter that initPopup
		// creates.
		loadQuestions();
	}

	private void loadQuestions() {
		BaseParam param = new BaseParam();
		requestHelper.sendRequest(ACTION_LOAD_QUESTIONS,
				"security.get_security_questions", param,
				SafeQuestionListModel.class);
	}

	private void initViews() {
		answer1Edit = (EditText) findViewById(R.id.et_answer1);
		question1Text = (TextView) findViewById(R.id.tv_question1);

		answer2Edit = (EditText) findViewById(R.id.et_answer2);
		question2Text = (TextView) findViewById(R.id.tv_question2);

		answer3Edit = (EditText) findViewById(R.id.et_answer3);
		question3Text = (TextView) findViewById(R.id.tv_question3);

		findViewById(R.id.rl_question1).setOnClickListener(this);
		findViewById(R.id.rl_question2).setOnClickListener(this);
		findViewById(R.id.rl_question3).setOnClickListener(this);

		findViewById(R.id.confirm_button).setOnClickListener(this);
		findViewById(R.id.activity_back_btn).setOnClickListener(this);

		setTitle("设置密保问题");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_button:
			// 提交密保
			String answer1 = answer1Edit.getText().toString();
			String answer2 = answer2Edit.getText().toString();
			String answer3 = answer3Edit.getText().toString();
			Boolean valid = validateAnswers(answer1, answer2, answer3);

			List<AnswerParam> answers = new ArrayList<AnswerParam>();
			if (valid) {
				// A slot with no chosen question makes get return null, so getId throws. The catch
				// below turns that into a toast and breaks out without submitting.
				try {
					AnswerParam param1 = new AnswerParam();
					param1.setId(selectedQuestions.get(0).getId());
					param1.setAnswer(answer1);

					AnswerParam param2 = new AnswerParam();
					param2.setId(selectedQuestions.get(1).getId());
					param2.setAnswer(answer2);

					AnswerParam param3 = new AnswerParam();
					param3.setId(selectedQuestions.get(2).getId());
					param3.setAnswer(answer3);

					answers.add(param1);
					answers.add(param2);
					answers.add(param3);

				} catch (Exception e) {
					e.printStackTrace();
					AppHelper.showToast("请选择问题");
					break;
				}
				submitAnswers(answers);
			}
			break;
		case R.id.rl_question1:
			// Each slot sets the index before opening the popup, so the popup's click handler
			// knows which slot to fill.
			currentQuestionIndex = 0;
			showPopup();
			break;
		case R.id.rl_question2:
			currentQuestionIndex = 1;
			showPopup();
			break;
		case R.id.rl_question3:
			currentQuestionIndex = 2;
			showPopup();
			break;
		case R.id.activity_back_btn:
			finish();
			break;
		}

	}

	private Boolean validateAnswers(String answer1, String answer2,
			String answer3) {
		// Checks in slot order. With answers 1 and 3 both empty, only the first is reported and
		// focused.
		if (StringUtils.isEmpty(answer1)) {
			AppHelper.showToast("请输入答案");
			answer1Edit.requestFocus();
			return false;
		}

		if (StringUtils.isEmpty(answer2)) {
			AppHelper.showToast("请输入答案");
			answer2Edit.requestFocus();
			return false;
		}

		if (StringUtils.isEmpty(answer3)) {
			AppHelper.showToast("请输入答案");
			answer3Edit.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * 显示已经选择的问题
	 */
	private void showSelectedQuestion(QuestionModel question) {
		// Stores the choice before updating the text. The adapter grays out any question held here
		// the next time the popup rows are drawn.
		selectedQuestions.put(currentQuestionIndex, question);
		switch (currentQuestionIndex) {
		case 0:
			question1Text.setText(question.getContent());
			break;
		case 1:
			question2Text.setText(question.getContent());
			break;
		case 2:
			question3Text.setText(question.getContent());
			break;
		}
	}

	private void showPopup() {
		WindowManager.LayoutParams wlParams = this.getWindow().getAttributes();
		wlParams.alpha = 1f;
		getWindow().setAttributes(wlParams);

		LinearLayout linearLayout = (LinearLayout) ((ViewGroup) getWindow()
				.getDecorView()).getChildAt(0);

		// Anchors the dropdown under the current slot's question text. An index outside 0 to 2
		// shows nothing.
		switch (currentQuestionIndex) {
		case 0:
			popup.showAsDropDown(question1Text);
			break;
		case 1:
			popup.showAsDropDown(question2Text);
			break;
		case 2:
			popup.showAsDropDown(question3Text);
			break;
		}
	}

	private void initPopup() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.popup_security_question, null);

		// Full width, wrapped height, and focusable, so the popup takes focus while it is open.
		popup = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable together with outside touch lets a tap outside close the popup,
		// which then runs PopupDismissListener.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);

		popup.setOnDismissListener(new PopupDismissListener(this));

		ListView lv = (ListView) popupView.findViewById(R.id.lv_question);
		adapter = new QuestionAdapter(questions, this);

		lv.setAdapter(adapter);
	}

	private void submitAnswers(List<AnswerParam> answers) {
		showLoading();
		SetQuestionListParam param = new SetQuestionListParam();
		// The answers are saved for the uid in the stored member info.
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setAnswers(answers);
		this.requestHelper.sendRequest(ACTION_SET_QUESTIONS,
				"security.add_security_question", param,
				BooleanModel.class);
	}

	@Override
	public void onCancelled(int requestCode, Object... extras) {
		destroyLoading();
	}

	@Override
	public void onSuccess(int requestCode, Object resultObj, Object... extras)
			throws Exception {
		destroyLoading();
		switch (requestCode) {
		case ACTION_LOAD_QUESTIONS:
			SafeQuestionListModel questionListModel = (SafeQuestionListModel) resultObj;
			// Appends to the list shared with the adapter, then redraws the popup rows.
			questions.addAll(questionListModel.getQuestions());
			adapter.notifyDataSetChanged();
			break;
		case ACTION_SET_QUESTIONS:
			BooleanModel bool = (BooleanModel) resultObj;
			// Only an ok result records in AppPrefs that questions are set and closes the screen.
			// Otherwise the user stays here to retry.
			if (bool.getOk()) {
				AppHelper.showToast("设置完成");
				AppPrefs.setPasswordQuestion(true);
				this.finish();
			} else {
				AppHelper.showToast("设置失败");
			}
			break;
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... extras) {
		destroyLoading();
		AppHelper.showToast(e.getMessage());
	}

	/**
	 * An inner class, so isSelected can read the activity's selectedQuestions. Row colors are
	 * worked out again each time getView runs.
	 */
	class QuestionAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		List<QuestionModel> questions;

		private QuestionAdapter(List<QuestionModel> questions, Context context) {
			this.questions = questions;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public Object getItem(int position) {
			return questions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * containsValue compares with equals across all three slots. A question used in any slot,
		 * including the current one, counts as selected.
		 */
		final Boolean isSelected(QuestionModel currentItem) {
			if (selectedQuestions.containsValue(currentItem))
				return true;
			return false;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Reuses a recycled row when one is given. The text, color and listener are set again
			// below, because a reused row still holds the previous question's.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_question, null);
			}

			TextView contentText = (TextView) convertView
					.findViewById(R.id.tv_content);
			contentText.setText(questions.get(position).getContent());
			// Questions already taken use the lighter gray 0xff999999, and free ones use the
			// darker 0xff555555.
			if (isSelected(questions.get(position))) {
				contentText.setTextColor(0xff999999);
			} else
				contentText.setTextColor(0xff555555);

			// Each bind creates a new listener that captures this row's position, so a recycled
			// view never acts on its old position.
			contentText.setOnClickListener(new QuestionClickListener(this,
					position));

			return convertView;
		}
	}

	class QuestionClickListener implements View.OnClickListener {
		final QuestionAdapter adapter;
		final int position;

		QuestionClickListener(QuestionAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Checks again at click time, since the selection may have changed after the row was
			// drawn. A free question closes the popup and fills the current slot. A taken one only
			// shows a toast.
			if (!adapter.isSelected(adapter.questions.get(position))) {
				popup.dismiss();
				showSelectedQuestion(adapter.questions.get(position));
			} else
				AppHelper.showToast("已选择此问题");
		}
	}
}
