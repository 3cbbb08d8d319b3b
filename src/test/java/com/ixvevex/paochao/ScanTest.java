/*
 * Tests the QR flow end to end: the staff-only scan button in the main screen's left menu, the
 * scanner fed hand-made camera preview frames, and the redeem screen. preview hands the scanner
 * its surface and returns the camera read from CameraManager, and frame draws a QR code into an
 * NV21 frame that the test gives to the preview callback. A numeric code opens the redeem screen,
 * and any other text opens a dialog to copy it or open it as a link. The redeem tests share codes
 * across several screens to check that a code redeems only once.
 */
package com.ixvevex.paochao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvevex.paochao.QRCode.CameraManager;
import com.ixvevex.paochao.constants.ExtraKeys;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The left menu's scan button, the QR scanner and the redeem screen. */
public class ScanTest extends AppTestBase {

	@Before
	public void beepSound() {
		// Every MediaPlayer source reports a 200 ms duration with no preparation delay, so the
		// scanner's beep can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	@Test
	public void staffScansNumericCodeFromLeftMenuIntoRedeem() throws Exception {
		// This account shows the scan button. The account in normalUserHasNoScanButton does not.
		login("13800000002", "654321");
		View scan = leftMenu().findViewById(R.id.tb_sweepQrcode);
		assertTrue(scan.isShown());
		scan.performClick();
		List<ShadowMediaPlayer> beeps = new ArrayList<>();
		// The create listener goes in before the scanner opens, so the beep player it makes is
		// captured.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(shadow));
		SweepActivity sweep = open(SweepActivity.class);
		Camera camera = preview(sweep);
		// A numeric code in the middle of the frame leads to a beep, a 200 ms vibration, the
		// redeem screen with the code, and a finishing scanner.
		shadowOf(camera).invokePreviewCallback(frame(camera, "10160001", true));
		pass(100);
		assertEquals(ShadowMediaPlayer.State.STARTED, beeps.get(0).getState());
		assertEquals(200, shadowOf((Vibrator) sweep.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals("10160001", nextStarted(SweepResultActivity.class).getStringExtra(ExtraKeys.SCAN_CODE));
		assertTrue(sweep.isFinishing());
	}

	@Test
	public void normalUserHasNoScanButton() throws Exception {
		login("13800000001", "123456");
		assertFalse(leftMenu().findViewById(R.id.tb_sweepQrcode).isShown());
	}

	@Test
	public void textCodesOnlyInsideTheCropOfferToCopyOrOpenLinks() throws Exception {
		ActivityController<SweepActivity> controller = Robolectric.buildActivity(SweepActivity.class).setup();
		SweepActivity sweep = controller.get();
		Camera camera = preview(sweep);
		// A code in the top left corner lies outside the crop, so no dialog appears.
		shadowOf(camera).invokePreviewCallback(frame(camera, "hello", false));
		pass(100);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The positive button on text that is not a URL only shows a toast and starts nothing.
		tap(scan(camera, "hello"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("内容并非网址不能用浏览器打开 !", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		controller.pause().stop().destroy();

		sweep = Robolectric.buildActivity(SweepActivity.class).setup().get();
		camera = preview(sweep);
		tap(scan(camera, "hello"), AlertDialog.BUTTON_NEGATIVE);
		ClipboardManager clipboard = (ClipboardManager) sweep.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("内容已复制到粘贴板 ！", ShadowToast.getTextOfLatestToast());
		// The positive button on a URL starts ACTION_VIEW with that URL, and the scanner finishes.
		tap(scan(camera, "http://www.example.com/a"), AlertDialog.BUTTON_POSITIVE);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/a", view.getDataString());
		assertTrue(sweep.isFinishing());
	}

	@Test
	public void redeemShowsItemThenConvertsIt() throws Exception {
		login("13800000002", "654321");
		// The count shown is the third argument to addQrCode.
		SweepResultActivity result = redeem(server.addQrCode(1, 2, 3));
		assertEquals("兑换数量 3", text(result, R.id.tv_count));
		ImageView image = (ImageView) result.findViewById(R.id.iv_image);
		until(() -> image.getDrawable() != null);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认兑换“能量饮料”？", ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
		confirm.findViewById(R.id.dialog_ok).performClick();
		View ring = result.findViewById(R.id.roundProgressBar);
		assertEquals(View.VISIBLE, ring.getVisibility());
		until(() -> text(result, R.id.tv_result).equals("兑换成功！"));
		assertEquals(R.drawable.ic_success, icon(result));
		// Once the redeem succeeds, the progress ring's progress field equals its max.
		assertEquals((int) ReflectionHelpers.getField(ring, "max"), (int) ReflectionHelpers.getField(ring, "progress"));
		assertEquals(1, server.rows("goodsrecords").get(1).getIntValue("ger_state"));
	}

	@Test
	public void usedCodeIsRefused() throws Exception {
		login("13800000002", "654321");
		// Two screens load the same code. Confirming the second one first leaves the first to fail
		// as already redeemed.
		SweepResultActivity first = redeem("20160001");
		Dialog firstConfirm = ShadowDialog.getLatestDialog();
		SweepResultActivity second = redeem("20160001");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		until(() -> text(second, R.id.tv_result).equals("兑换成功！"));
		firstConfirm.findViewById(R.id.dialog_ok).performClick();
		until(() -> text(first, R.id.tv_result).equals("兑换失败！"));
		assertEquals("该二维码已兑换", text(first, R.id.tv_content));
		assertEquals(R.drawable.ic_failure, icon(first));

		ShadowToast.reset();
		// A screen opened for a code that is already used only shows a toast and never fills in
		// the item name.
		SweepResultActivity third = screen("20160001");
		until(() -> "该二维码已兑换".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(third, R.id.tv_name));
	}

	/** Logs in on the login screen, which then starts the main screen. */
	private static void login(String phone, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_EtUserId)).setText(phone);
		((EditText) login.findViewById(R.id.login_EtUserPassWord)).setText(password);
		login.findViewById(R.id.login_ok).performClick();
		// Waits until the login screen finishes, which happens once the login has gone through.
		until(login::isFinishing);
	}

	/** Opens the main screen and its left menu. */
	private static MainActivity leftMenu() {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.mainTask_left).performClick();
		// pass(1000) gives the menu time to open before callers check what is shown.
		pass(1000);
		return main;
	}

	/** Gives the scanner its preview surface, as the system does once the screen is laid out. */
	private static Camera preview(SweepActivity sweep) {
		SurfaceView view = (SurfaceView) sweep.findViewById(R.id.capture_preview);
		// Each SurfaceHolder callback gets surfaceCreated, which is what makes the scanner open
		// the camera. CameraManager.get() then holds that camera in its field.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
		return ReflectionHelpers.getField(CameraManager.get(), "camera");
	}

	/** Shows the camera the text's QR code inside the crop and answers the scanner's dialog. */
	private static AlertDialog scan(Camera camera, String text) throws Exception {
		shadowOf(camera).invokePreviewCallback(frame(camera, text, true));
		pass(100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("扫描内容为：" + text, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/** Taps a button of the scanner's dialog. */
	private static void tap(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		pass(0);
	}

	/** An NV21 preview frame with the text's QR code in its middle, or in its top left corner. */
	private static byte[] frame(Camera camera, String text, boolean middle) throws Exception {
		// The frame is sized from the camera's own preview size, so frame works for whatever size
		// the scanner chose.
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		// NV21 holds a width × height luma plane followed by half as many interleaved chroma
		// bytes. Were the preview 640×480, that would be 307200 + 153600 = 460800 bytes, and the
		// middle code would start at left 220, top 140.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// Filling with -1 sets every byte to 0xFF, so the luma plane is white and only the code's
		// dark modules are drawn.
		Arrays.fill(nv21, (byte) -1);
		int left = middle ? (size.width - 200) / 2 : 0;
		int top = middle ? (size.height - 200) / 2 : 0;
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				if (code.get(x, y)) {
					// The luma index is row-major, x + y × width. Only dark modules are written,
					// with 0.
					nv21[left + x + (top + y) * size.width] = 0;
				}
			}
		}
		return nv21;
	}

	/** Opens the redeem screen as the scanner does for a numeric code. */
	private static SweepResultActivity screen(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweepResultActivity.class);
		return Robolectric.buildActivity(SweepResultActivity.class, intent.putExtra(ExtraKeys.SCAN_CODE, code)).setup().get();
	}

	/** The redeem screen for a code, once it shows the item the code names. */
	private static SweepResultActivity redeem(String code) throws Exception {
		SweepResultActivity result = screen(code);
		// The item name is filled in asynchronously, so callers get the screen only once it is
		// non-empty.
		until(() -> text(result, R.id.tv_name).length() > 0);
		return result;
	}

	private static String text(SweepResultActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int icon(SweepResultActivity activity) {
		// Compares screens by the resource id the result icon was created from.
		return shadowOf(((ImageView) activity.findViewById(R.id.iv_result)).getDrawable()).getCreatedFromResId();
	}
}
