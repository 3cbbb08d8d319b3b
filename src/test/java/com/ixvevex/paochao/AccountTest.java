/*
 * Drives the account screens under Robolectric against the StubServer that AppTestBase resets
 * before each test. Each test types into fields, taps, and then checks the toast, the next started
 * activity, App's current user or the rows the server stored. Small helpers wrap the lookups and
 * waits: type, tapAndToast, text, started, login and pick. Server replies arrive on real threads,
 * so every wait goes through until, which runs the main looper between short sleeps. Later helpers
 * depend on earlier state: signedInProfile leaves user 1 in App, and pick needs a number-picker
 * dialog already shown.
 */
package com.ixvevex.paochao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevex.paochao.app.ActivityStack;
import com.ixvevex.paochao.app.App;
import com.ixvevex.paochao.constants.ExtraKeys;
import com.ixvevex.paochao.entity.User;
import com.ixvevex.paochao.manager.ThirdpartyManager;
import com.ixvevex.paochao.util.ImageCapture;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens, from sign-in to feedback. */
public class AccountTest extends AppTestBase {

	/**
	 * Replaces the whole text of the field, so an empty string clears it.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String tapAndToast(Activity a, int id) throws Exception {
		// Clearing first keeps a toast from an earlier tap from being taken as this tap's answer.
		// If the tap shows no toast at all, until fails after its time limit.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity a, int id) {
		// Works for EditText fields too, since they are TextViews.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the screen the app starts next, which must be of the given type. */
	static Intent started(Class<? extends Activity> type) throws Exception {
		// Peeking leaves the intent in place, so nextStarted can take it and check its class.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return nextStarted(type);
	}

	/**
	 * Builds a fresh, fully set-up LoginActivity and fills both fields without tapping. Callers
	 * that want blank fields pass empty strings.
	 */
	static LoginActivity login(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_EtUserId, phone);
		type(login, R.id.login_EtUserPassWord, password);
		return login;
	}

	@Test
	public void phoneSignInChecksInputThenOpensMainWithTheUser() throws Exception {
		// Ten digits fails the phone check before the password is looked at.
		LoginActivity login = login("1380000000", "123456");
		assertEquals("请输入正确的手机号码", tapAndToast(login, R.id.login_ok));
		// Eleven digits passes the phone check, so the empty password is what gets reported next.
		type(login, R.id.login_EtUserId, "13800000001");
		type(login, R.id.login_EtUserPassWord, "");
		assertEquals("请输入密码", tapAndToast(login, R.id.login_ok));
		// Five characters is below the six-character minimum.
		type(login, R.id.login_EtUserPassWord, "12345");
		assertEquals("密码不足6位，请重新输入", tapAndToast(login, R.id.login_ok));
		// Seven characters passes every local check, so the rejection comes from the server.
		type(login, R.id.login_EtUserPassWord, "1234567");
		assertEquals("用户名或密码错误", tapAndToast(login, R.id.login_ok));
		// None of the failed attempts started a screen.
		assertNull(shadowOf(login).getNextStartedActivity());

		EditText password = (EditText) login.findViewById(R.id.login_EtUserPassWord);
		// The eye icon toggles the transformation: the first tap shows the password and the second
		// masks it again.
		login.findViewById(R.id.login_ivUserPassWord).performClick();
		assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		login.findViewById(R.id.login_ivUserPassWord).performClick();
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

		password.setText("123456");
		login.findViewById(R.id.login_ok).performClick();
		started(MainActivity.class);
		assertTrue(login.isFinishing());
		User user = App.getInstance().getUser();
		// The server's account for this number has id 1.
		assertEquals(1, user.getUd_userid());
		assertEquals("13800000001", user.getUsername());
	}

	@Test
	public void thirdPartySignInFirstGoesToHeightAndWeightThenToMain() throws Exception {
		// Registers a SINA account whose profile name, gender and picture the sign-in turns into a
		// User. The gender given here arrives as ud_sex 1, and the platform as uae_type "3".
		UMSocialService.setAccount(SHARE_MEDIA.SINA, "sina-42", "微博跑友", "女", "https://api.service.example:801/images/s.png");
		LoginActivity login = login("", "");
		login.findViewById(R.id.login_3l_sina).performClick();
		// An account the server has not seen before is sent to HeightAndWeightActivty with the
		// User built from the profile.
		User first = (User) started(HeightAndWeightActivty.class).getSerializableExtra(ExtraKeys.USER);
		assertEquals("微博跑友", first.getUd_nickname());
		assertEquals(1, first.getUd_sex());
		assertEquals("3", first.getUae_type());
		// The wait dialog is closed once the next screen is started.
		assertFalse(ThirdpartyManager.getInstance().getProgressDialog().isShowing());

		// A second sign-in with the same account goes straight to MainActivity with the same user
		// id, so the first one left the account stored on the server.
		login.findViewById(R.id.login_3l_sina).performClick();
		started(MainActivity.class);
		assertTrue(login.isFinishing());
		assertEquals(first.getUd_userid(), App.getInstance().getUser().getUd_userid());

		// A profile the platform refuses (its authorisation dropped meanwhile) closes the wait dialog.
		login.findViewById(R.id.login_3l_qq).performClick();
		// Dropping the authorisation after the tap makes the profile fetch answer 401, which
		// appears as an error toast.
		ThirdpartyManager.getInstance().getLoginService().removeAuthorization(SHARE_MEDIA.QQ);
		until(() -> "发生错误：401".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ThirdpartyManager.getInstance().getProgressDialog().isShowing());

		// Each platform button yields its own uae_type: QQ gives "1" and wechat gives "2".
		login.findViewById(R.id.login_3l_qq).performClick();
		assertEquals("1", ((User) started(HeightAndWeightActivty.class).getSerializableExtra(ExtraKeys.USER)).getUae_type());
		login.findViewById(R.id.login_3l_wechat).performClick();
		assertEquals("2", ((User) started(HeightAndWeightActivty.class).getSerializableExtra(ExtraKeys.USER)).getUae_type());
	}

	@Test
	public void registrationVerifiesTheCodeThenOpensHeightAndWeight() throws Exception {
		LoginActivity login = login("", "");
		login.findViewById(R.id.login_tvRegist).performClick();
		// Builds RegistActivity from the intent the register link started.
		RegistActivity regist = open(RegistActivity.class);
		type(regist, R.id.regist_EtUserId, "13900000003");
		TextView codeButton = (TextView) regist.findViewById(R.id.regist_btnVerification);
		codeButton.performClick();
		// After one second of looper time the button is disabled, and the regex accepts any
		// countdown from 50 to 59 seconds.
		pass(1000);
		assertFalse(codeButton.isEnabled());
		assertTrue(codeButton.getText().toString().matches("5\\d秒后重新发送"));
		// captcha stays null until the code request for this number has reached the server.
		until(() -> server.captcha("13900000003") != null);
		// A wrong code is reported even with the confirm field filled in.
		type(regist, R.id.regist_Etverification, "0");
		type(regist, R.id.regist_EtUserPassWordSure, "abcdef");
		assertEquals("验证码错误", tapAndToast(regist, R.id.regist_ok));
		type(regist, R.id.regist_Etverification, server.captcha("13900000003"));
		regist.findViewById(R.id.regist_ok).performClick();
		// The new user handed to HeightAndWeightActivty carries the phone number as its username.
		assertEquals("13900000003", ((User) started(HeightAndWeightActivty.class).getSerializableExtra(ExtraKeys.USER)).getUsername());
		assertTrue(regist.isFinishing());
		// The countdown keeps running after RegistActivity finishes. A full minute later it has
		// restored the button's state and original text.
		pass(60000);
		assertTrue(codeButton.isEnabled());
		assertEquals("获取验证码", codeButton.getText().toString());
	}

	@Test
	public void passwordResetPrefillsThePhoneAndHandsItBackToLogin() throws Exception {
		LoginActivity login = login("13800000002", "");
		login.findViewById(R.id.login_tvForget).performClick();
		// ForgetActivity is started for a result, and the same request intent is used later to
		// deliver that result to login.
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, request).setup().get();
		// The phone number typed on login is carried over to the reset screen.
		assertEquals("13800000002", text(forget, R.id.regist_EtUserId));
		forget.findViewById(R.id.regist_btnVerification).performClick();
		until(() -> server.captcha("13800000002") != null);
		type(forget, R.id.regist_Etverification, server.captcha("13800000002"));
		type(forget, R.id.regist_EtUserPassWordSure, "newpass");
		forget.findViewById(R.id.regist_ok).performClick();
		until(forget::isFinishing);
		// Row 1 is the account for 13800000002. Row 0 is user 1 elsewhere in these tests.
		assertEquals("newpass", server.rows("users").get(1).getString("ua_password"));

		// The field is cleared first, so only the returned result can fill it in again.
		type(login, R.id.login_EtUserId, "");
		shadowOf(login).receiveResult(request, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
		assertEquals("13800000002", text(login, R.id.login_EtUserId));
	}

	@Test
	public void heightAndWeightPickersSaveThenOpenMain() throws Exception {
		// As after signing up: no main screen open (one left by an earlier test would be gone back to).
		ReflectionHelpers.setStaticField(ActivityStack.class, "activities", new Stack<Activity>());
		// User id 2 means the save lands in server row 1.
		User user = new User();
		user.setUd_userid(2);
		Intent intent = new Intent().putExtra(ExtraKeys.USER, user);
		HeightAndWeightActivty screen = Robolectric.buildActivity(HeightAndWeightActivty.class, intent).setup().get();
		// pick then works on the latest dialog: the height picker here, and the weight picker
		// after the second prompt.
		assertEquals("请选择身高", tapAndToast(screen, R.id.height_ok));
		pick(172);
		assertEquals("请选择体重", tapAndToast(screen, R.id.height_ok));
		pick(58);
		// The height label shows the picked value in centimetres.
		assertEquals("身高:172cm", text(screen, R.id.height_01));
		screen.findViewById(R.id.height_ok).performClick();
		started(MainActivity.class);
		// The weight is kept as a string on App's user, and the height reaches the server row.
		assertEquals("58", App.getInstance().getUser().getUd_weight());
		assertEquals("172", server.rows("users").get(1).getString("ud_height"));
	}

	/** Taps the shown picker's + or - until it shows the value, and confirms. */
	static void pick(int value) throws Exception {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.np_date);
		// Each pass moves the picker one step toward value, so value must lie inside the picker's
		// range.
		while (picker.getValue() != value) {
			String button = picker.getValue() < value ? "increment" : "decrement";
			// The picker's + and - buttons are framework views, found by their resource names in
			// the android package.
			picker.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
		}
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Waiting for the dismissal stops a following pick from finding this same dialog as the
		// latest.
		until(() -> !dialog.isShowing());
	}

	/**
	 * Leaves user 1 signed in on App, then builds the profile screen directly instead of from an
	 * intent.
	 */
	static PersonCentreActivity signedInProfile() throws Exception {
		LoginActivity login = login("13800000001", "123456");
		login.findViewById(R.id.login_ok).performClick();
		started(MainActivity.class);
		return Robolectric.buildActivity(PersonCentreActivity.class).setup().get();
	}

	/** The system's media provider, which scans the file a camera is asked to write. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
			return out;
		}

		/**
		 * The remaining provider operations return empty answers.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void profileShowsTheUserAndSavesEditsAndAvatar() throws Exception {
		PersonCentreActivity profile = signedInProfile();
		// The name and the level label share one view, on separate lines.
		assertEquals("跑者小明\n进阶跑者", text(profile, R.id.personCentre_tvName));
		assertEquals("当前积分:500", text(profile, R.id.personCentre_tvScore));
		// The progress bar is at 20 for this user.
		assertEquals(20, ((ProgressBar) profile.findViewById(R.id.progressBar1)).getProgress());

		// A nickname of only a space counts as empty.
		type(profile, R.id.personCentre_tv1, " ");
		assertEquals("昵称不能为空！", tapAndToast(profile, R.id.personCentre_ok));

		// Registers the provider under the "media" authority before the avatar tap that uses it.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		profile.findViewById(R.id.PersonCentre_headPic).performClick();
		// The avatar tap opens a chooser for a result. Returning a picked image Uri leads the
		// screen to request a crop.
		Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Writes a 20x20 JPEG to ImageCapture.imagePath, where the screen reads the cropped
		// picture, before the crop result arrives with the bitmap in "data".
		Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(ImageCapture.imagePath);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// Saved before the avatar upload answers: each answer is taken for what it is.
		type(profile, R.id.personCentre_tv1, "跑者小明");
		assertEquals("修改成功", tapAndToast(profile, R.id.personCentre_ok));
		// iconUrl is set once the avatar upload has answered.
		until(() -> profile.iconUrl != null);

		type(profile, R.id.personCentre_tv1, "新昵称");
		profile.findViewById(R.id.personCentre_tv2).performClick();
		// Item 1 of the gender list is stored as ud_sex 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		profile.findViewById(R.id.personCentre_tv3).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at zero, so (1992, 2, 4) is saved as "1992-03-04".
		date.updateDate(1992, 2, 4);
		date.getButton(Dialog.BUTTON_POSITIVE).performClick();
		profile.findViewById(R.id.personCentre_tv4).performClick();
		pick(172);
		profile.findViewById(R.id.personCentre_tv5).performClick();
		pick(58);
		profile.findViewById(R.id.personCentre_tv6).performClick();
		AlertDialog region = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(region).getView()).setText("上海市");
		region.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// A short pass runs the work posted when the region dialog is confirmed, before saving.
		pass(10);

		assertEquals("修改成功", tapAndToast(profile, R.id.personCentre_ok));
		assertEquals("新昵称\n进阶跑者", text(profile, R.id.personCentre_tvName));
		// Row 0 is user 1, the account signed in by signedInProfile.
		JSONObject row = server.rows("users").get(0);
		assertEquals("新昵称", row.getString("ud_nickname"));
		assertEquals(1, row.getIntValue("ud_sex"));
		assertEquals("1992-03-04", row.getString("ud_birthday"));
		assertEquals("172", row.getString("ud_height"));
		assertEquals("58", row.getString("ud_weight"));
		assertEquals("上海市", row.getString("ud_address"));
		// The uploaded icon URL is stored on the server and kept on App's user.
		assertEquals(profile.iconUrl, row.getString("ud_ico"));
		assertEquals(profile.iconUrl, App.getInstance().getUser().getUd_ico());
	}

	@Test
	public void phoneBindingChecksTheOldNumberThenShowsTheNewOneMasked() throws Exception {
		PersonCentreActivity profile = signedInProfile();
		// The bound number is masked to its first three and last three digits: 13800000001 shows
		// as 138*****001.
		assertEquals("手机\t\t\t138*****001(点击修改绑定)", text(profile, R.id.personCentre_tv7));
		profile.findViewById(R.id.personCentre_tv7).performClick();
		Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
		ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, request).setup().get();
		assertEquals("修改手机号码", text(change, R.id.title));
		// The old number is compared with the signed-in user's number before any code is sent.
		type(change, R.id.changePhone_etOld, "13800000009");
		type(change, R.id.changePhone_etNew, "13912345678");
		assertEquals("旧手机号输入信息不匹配", tapAndToast(change, R.id.changePhone_btnVerification));
		type(change, R.id.changePhone_etOld, "13800000001");
		// Seven digits fails the format check for the new number.
		type(change, R.id.changePhone_etNew, "1391234");
		assertEquals("新手机号码格式错误", tapAndToast(change, R.id.changePhone_btnVerification));
		type(change, R.id.changePhone_etNew, "13912345678");
		change.findViewById(R.id.changePhone_btnVerification).performClick();
		until(() -> server.captcha("13912345678") != null);
		// Tapping confirm without a code is rejected locally.
		assertEquals("请输入验证码", tapAndToast(change, R.id.changePhone_ok));
		type(change, R.id.changePhone_etVerification, server.captcha("13912345678"));
		change.findViewById(R.id.changePhone_ok).performClick();
		until(change::isFinishing);
		assertEquals("13912345678", server.rows("users").get(0).getString("ud_tel"));

		// Handing back ChangePhoneActivity's result makes the profile mask the new number,
		// 13912345678 showing as 139*****678.
		shadowOf(profile).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		assertEquals("手机\t\t\t139*****678(点击修改绑定)", text(profile, R.id.personCentre_tv7));

		// With no number on the user, the same intent opens the screen in binding mode, with its
		// own title and the old-number row hidden.
		App.getInstance().getUser().setUd_tel("");
		ChangePhoneActivity bind = Robolectric.buildActivity(ChangePhoneActivity.class, request).setup().get();
		assertEquals("绑定手机号码", text(bind, R.id.title));
		assertEquals(View.GONE, bind.findViewById(R.id.ly_old).getVisibility());
	}

	@Test
	public void feedbackIsSentThenThanksAndCloses() throws Exception {
		// Only the sign-in is needed; it makes user 1 the sender.
		signedInProfile();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("请编辑你的意见到输入框中！", tapAndToast(feedback, R.id.btn_send));
		type(feedback, R.id.et_feedback, "希望增加夜跑路线");
		assertEquals("您的意见已提交，我们会及时查看！", tapAndToast(feedback, R.id.btn_send));
		// The screen finishes as soon as the thanks toast shows.
		assertTrue(feedback.isFinishing());
		JSONObject sent = server.rows("feedback").get(0);
		assertEquals("希望增加夜跑路线", sent.getString("fb_content"));
		assertEquals(1, sent.getIntValue("fb_userid"));
	}
}
