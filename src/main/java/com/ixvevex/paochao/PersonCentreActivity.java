/*
 * Shows the signed-in user's profile, read from the User held by App, and lets the user edit it
 * before posting the changes. initViews fills every row once from that User. onClick opens a
 * dialog, picker or screen for each row. The picker callback onSelected stores height and weight,
 * and saveProfile sends height, weight, address and iconUrl only when they are non-null, so rows
 * the user never touched are left out. Tapping the head picture goes through ImageCapture, and the
 * uploaded image's returned data is kept in iconUrl for the next save. The upload and the save
 * both report back to onSuccess, which tells them apart by URL.
 */
package com.ixvevex.paochao;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.base.BaseActivity;
import com.ixvevex.paochao.dialog.PickerDialog;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.http.ApiUrls;
import com.ixvevex.paochao.http.HttpClient;
import com.ixvevex.paochao.http.HttpResponse;
import com.ixvevex.paochao.util.ImageCapture;
import com.ixvevex.paochao.util.Logger;
import com.ixvevex.paochao.util.ToastUtils;
import com.ixvevex.paochao.view.RoundImageView;

import java.util.Calendar;

public class PersonCentreActivity extends BaseActivity implements
		PickerDialog.OnValueSelectedListener {
	RoundImageView headPic;

	ProgressBar expProgressBar;
	TextView nameText, scoreText, okButton, sexText, birthdayText, heightText,
			weightText, addressText, phoneText;
	EditText nicknameEdit;

	User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_centre);

		// The User is read once here and used only while initViews fills the screen; onSuccess
		// replaces the copy held by App, not this field.
		user = App.getInstance().getUser();
		initViews();
	}

	void initViews() {
		findView(R.id.back).setOnClickListener(this);

		((TextView) findView(R.id.title)).setText("个人资料");

		headPic = findView(R.id.PersonCentre_headPic);
		// sex is seeded from the stored User, so the single-choice dialog opens on the current
		// value and saveProfile sends it unchanged if it is never edited.
		sex = user.getUd_sex();
		// Only an icon value containing "http" is loaded remotely; a null or any other value falls
		// back to a built-in picture chosen by sex, where 0 gives person_nan.
		if (user.getUd_ico() != null && user.getUd_ico().contains("http")) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(user.getUd_ico(), headPic);
		}else{
			if (sex == 0) {
				headPic.setImageResource(R.drawable.person_nan);
			} else {
				headPic.setImageResource(R.drawable.person_nv);
			}
		}
		headPic.setOnClickListener(this);
		
		expProgressBar = findView(R.id.progressBar1);
		// The bar covers only the current level's range: with expmin 100, expmax 300 and exp 150,
		// max is 200 and progress is 50.
		expProgressBar.setMax(user.getUl_expmax() - user.getUl_expmin());
		expProgressBar.setProgress(user.getUd_exp() - user.getUl_expmin());

		nameText = findView(R.id.personCentre_tvName);
		nameText.setText(user.getUd_nickname() + "\n" + user.getUl_name());

		scoreText = findView(R.id.personCentre_tvScore);
		scoreText.setText("当前积分:" + user.getUd_credits());

		okButton = findView(R.id.personCentre_ok);
		okButton.setOnClickListener(this);

		nicknameEdit = findView(R.id.personCentre_tv1);
		nicknameEdit.setOnClickListener(this);
		nicknameEdit.setText(user.getUd_nickname());
		// Puts the cursor after the existing nickname rather than at the start.
		nicknameEdit.setSelection(nicknameEdit.length());

		sexText = findView(R.id.personCentre_tv2);
		sexText.setOnClickListener(this);
		// 0 maps to the first label, and any other value maps to the second.
		sexLabel = user.getUd_sex() == 0 ? "男" : "女";
		sexText.setText("性别\t\t\t" + sexLabel);

		birthdayText = findView(R.id.personCentre_tv3);
		birthdayText.setOnClickListener(this);
		// A non-empty birthday is cut to its first ten characters, so a value beginning
		// "1990-05-01" followed by a time shows only the date part.
		if ("".equals(user.getUd_birthday()) || user.getUd_birthday() == null) {
			birthdayText
					.setText("出生\t\t\t" + "未完善（点击完善）");
		} else {
			birthdayText.setText("出生\t\t\t" + user.getUd_birthday().substring(0, 10));
		}

		heightText = findView(R.id.personCentre_tv4);
		heightText.setOnClickListener(this);
		heightText.setText("身高\t\t\t" + user.getUd_height() + "cm");

		weightText = findView(R.id.personCentre_tv5);
		weightText.setOnClickListener(this);
		weightText.setText("体重\t\t\t" + user.getUd_weight() + "kg");

		addressText = findView(R.id.personCentre_tv6);
		addressText.setOnClickListener(this);
		if (!"".equals(user.getUd_address()) && user.getUd_address() != null) {
			addressText.setText("地区\t\t\t" + user.getUd_address());
		} else {
			addressText.setText("地区\t\t\t" + "未完善（点击完善）");
		}

		phoneText = findView(R.id.personCentre_tv7);
		phoneText.setOnClickListener(this);
		if (user.getUd_tel() == null || "".equals(user.getUd_tel())) {
			phoneText.setText("手机\t\t\t" + "未绑定(点击绑定)");
		} else {
			// Only the first three and last three characters are shown: "12345678901" becomes
			// "123*****901(点击修改绑定)".
			String phone = App.getInstance().getUser().getUd_tel() + "";
			phoneText.setText("手机\t\t\t" + phone.substring(0, 3) + "*****"
					+ phone.substring(phone.length() - 3, phone.length())
					+ "(点击修改绑定)");
		}
		
		// The birthday picker starts on today's date, not on the stored birthday; Calendar.MONTH
		// is zero-based, so January is 0.
		final Calendar c=Calendar.getInstance();
        birthYear=c.get(Calendar.YEAR);
        birthMonth=c.get(Calendar.MONTH);
        birthDay=c.get(Calendar.DAY_OF_MONTH);
	}

	int birthYear, birthMonth, birthDay;
	CharSequence spareChars;
	/**
	 * Used as the preselected index into the two-item sex array and sent as ud_sex, so it is
	 * expected to stay 0 or 1.
	 */
	int sex = 0;
	String nickname;
	String sexLabel;
	String birthday;
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.PersonCentre_headPic:
			// The picture is taken and cropped through ImageCapture, and the result comes back
			// through onActivityResult.
			ImageCapture.openCamera(activity);
			break;
		case R.id.personCentre_tv2:
			// The current sex value is the checked item, so the dialog reopens on whatever was
			// last chosen.
			new AlertDialog.Builder(this)
					.setTitle("单选框")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(
							new String[] { "男", "女" }, sex,
							new GenderDialogListener(this)).show();
			break;
		case R.id.personCentre_tv3:
			BirthdayPickerDialog dialog=new BirthdayPickerDialog(this,activity,
					new BirthdayDateListener(this),
                    birthYear,birthMonth,birthDay);
			dialog.show();
			break;
			
		case R.id.personCentre_tv4:
			showHeightPicker();
			break;
		case R.id.personCentre_tv5:
			showWeightPicker();
			break;
		case R.id.personCentre_tv6:
			// A fresh single-line field is built on every tap, so the dialog never shows earlier
			// input.
			final EditText et = new EditText(this);
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			et.setSingleLine(true);
			new AlertDialog.Builder(this)
					.setTitle("请输入")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(et)
					.setPositiveButton("确定",
							new RegionDialogListener(this, et))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.personCentre_tv7:
			// Request code 3 is matched in onActivityResult, which then masks and shows the new
			// number.
			startActivityForResult(new Intent(activity, ChangePhoneActivity.class), 3);
			break;
		case R.id.personCentre_ok:
			saveProfile();
			break;
		case R.id.back:
			activity.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 2, the "data" bitmap extra is shown at once, then ImageCapture's image is
		// encoded and posted. The file name keeps the last slash, so "/a/b/pic.jpg" gives
		// "/pic.jpg". Any exception, including one from a null intent, is only printed.
		if (requestCode == 2) {
			try {
				Bundle extras = data.getExtras();
				Bitmap bitmap = extras.getParcelable("data");
				headPic.setImageBitmap(bitmap);
				int slashIndex = ImageCapture.imagePath.lastIndexOf("/");
				int pathLength = ImageCapture.imagePath.length();
				String fileStream = ImageCapture.encodeImage();
				JSONObject param = new JSONObject();
				param.put("filestream", fileStream);
				param.put("directory", "runnerCutPic");
				param.put("filename", ImageCapture.imagePath.substring(slashIndex, pathLength));
				new HttpClient().setShowLoading(false).postJson(
						ApiUrls.UPLOAD_IMAGE,
						param, this);
				Logger.logInfo(tag, ImageCapture.imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (requestCode == 0
				|| requestCode == 1) {
			if (resultCode == RESULT_OK) {
				ImageCapture.handleResult(data, activity);
			}
		}
		
		// This check runs for every request code after the branches above, but only code 3 acts on
		// it. The returned "tel" extra is masked the same way as in initViews.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 3:
				String tel = data.getStringExtra("tel");
				phoneText.setText("手机\t\t\t" + tel.substring(0, 3)+ "*****"+
						tel.substring(tel.length() - 3, tel.length())+"(点击修改绑定)");
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Each dialog is created on first use and then reused, so it reopens on the value last chosen.
	 */
	private PickerDialog heightDialog, weightDialog;
	/**
	 * Records which picker was opened last. Both dialogs share this activity as their listener, so
	 * onSelected relies on this value to route the result.
	 */
	private byte pickerMode = 0;

	private void showHeightPicker() {
		pickerMode = 0;
		if (heightDialog == null) {
			// The height picker covers 130–220 cm and starts at 165; the weight picker below
			// covers 30–150 and starts at 50.
			heightDialog = new PickerDialog(activity, new int[] { 130, 220 });
			heightDialog.setValue(165);
			heightDialog.setUnit("cm");
			heightDialog.setListener(this);
		}
		heightDialog.show();
	}

	private void showWeightPicker() {
		pickerMode = 1;
		if (weightDialog == null) {
			weightDialog = new PickerDialog(activity, new int[] { 30, 150 });
			weightDialog.setValue(50);
			weightDialog.setUnit("Kg");
			weightDialog.setListener(this);
		}
		weightDialog.show();
	}

	/**
	 * These stay null until a value is chosen, and saveProfile omits any field that is still null.
	 */
	String height, weight,address,phone;

	@Override
	public void onSelected(int oldValue, int newValue, String value) {
		// Any mode other than 0 is treated as weight.
		if (pickerMode == 0) {
			height = value;
			heightText.setText("身高\t\t\t" + value + "cm");
		} else {
			weight = value;
			weightText.setText("体重\t\t\t" + value + "Kg");
		}
	}

	void saveProfile() {
		JSONObject param = new JSONObject();
		param.put("ud_userid", App.getInstance().getUser().getUd_userid());
		// Spaces are removed before the check, so a nickname made only of spaces is rejected and
		// nothing is posted.
		if(nicknameEdit.getText().toString().replaceAll(" ", "").equals("")){
			ToastUtils.showToast(getApplicationContext(), "昵称不能为空！");
		}else{
			param.put("ud_nickname", nicknameEdit.getText().toString().trim());
			if (iconUrl != null) {
				param.put("ud_ico", iconUrl);
			}
			if (height != null) {
				// The picker hands values over as strings, so they are parsed back to integers for
				// the request.
				param.put("ud_height", Integer.parseInt(height));
			}
			if (weight != null) {
				param.put("ud_weight", Integer.parseInt(weight));
			}
			param.put("ud_sex", sex);
			// The birthday is sent only when the text view carries a tag. The value sent is the
			// row text after its first two characters, trimmed.
			if (birthdayText.getTag() != null) {
				param.put("UD_BirthDay", birthdayText.getText().toString().substring(2).trim());
			}
			if(address!=null){
				param.put("ud_address",address);
			}
			new HttpClient()
					.setShowLoading(true)
					.postJson(
							"https://www.app-server.example:666/PCWebService.asmx/savePersonalData",
							param, this);		
		}

	}
	String iconUrl;

	@Override
	public void onSuccess(HttpResponse result, String url) {
		super.onSuccess(result, url);
		Logger.logInfo(tag, result.getData());
		// An upload response only stores its data as iconUrl, so the new picture is saved only by
		// a later save. Any other success is treated as the save response and parsed into a fresh
		// User.
		if (url.equals(ApiUrls.UPLOAD_IMAGE)) {
			iconUrl = result.getData();
		} else {
			User user = JSONObject.parseObject(result.getData(), User.class);
			// The parsed User has no sign-in details, so they are copied from the current one:
			// username and password when a username exists, otherwise uae_type and keyseri.
			if (App.getInstance().getUser().getUsername() != null && !App.getInstance().getUser().getUsername().equals("")) {
				user.setUsername(App.getInstance().getUser().getUsername());
				user.setPassword(App.getInstance().getUser().getPassword());
			} else {
				user.setUae_type(App.getInstance().getUser().getUae_type());
				user.setKeyseri(App.getInstance().getUser().getKeyseri());
			}
			App.getInstance().setUser(user);
			showToast("修改成功");
			nameText.setText(user.getUd_nickname() + "\n" + user.getUl_name());
		}
		// Runs after either kind of success.
		App.getInstance().setStarted(true);
	}

	@Override
	public void onFailure(HttpResponse result, String url) {
		super.onFailure(result, url);
		// Only the FAILURE status shows the network toast; other failure statuses are left to the
		// base class.
		if (result.getStatus() == HttpResponse.ResultCode.FAILURE) {
			ToastUtils.showToast(getApplicationContext(), "网络异常，请检查网络");
		}
	}

}
