/*
 * Shows and edits the signed-in user's profile. It loads a Person from PartyServiceImpl into the
 * views. Each field is edited in its own screen, and the result comes back through
 * onActivityResult under a request code. The avatar is taken by camera or picked from the gallery,
 * then cropped and uploaded. Every long operation reports through a Message passed to a handle*
 * method: 1 for start, 153 for success, 256 for a server error and -1 for an exception. userInfo
 * is the shared state: loads replace it, edits change it in place, and saveUserInfo sends it. The
 * subclass PersonInfors_ moves the network methods to a background executor and the handle*
 * methods to the main thread.
 */
package com.ralvano.ting.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.ting.app.ConfigStore;
import com.ralvano.ting.app.CrashReporter;
import com.ralvano.ting.app.R;
import com.ralvano.ting.app.listen.PartyServiceImpl;
import com.ralvano.ting.app.model.ApiResult;
import com.ralvano.ting.app.model.Person;
import com.ralvano.ting.app.player.Gender;
import com.ralvano.ting.app.player.YinYang;
import com.ralvano.ting.app.ui.base.BaseActivity;
import com.ralvano.ting.app.util.AppUtils;
import com.ralvano.ting.app.util.BirthdayUtil;
import com.ralvano.ting.app.util.BitmapUtil;
import com.ralvano.ting.app.util.ClassLookup;
import com.ralvano.ting.app.util.FileUtil;
import com.ralvano.ting.app.util.LogUtil;
import com.ralvano.ting.app.util.Md5Util;
import com.ralvano.ting.app.util.RegionParser;
import com.ralvano.ting.app.widget.DialogHelper;
import com.ralvano.ting.app.widget.LoadingDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 类描述：修改个人信息</br>
 * 
 */
public class PersonInfors extends BaseActivity {
    
	ImageView photoView; // 头像
    LinearLayout photoLayout; // 修改头像
    FrameLayout changeNameLayout; // 修改名字
    FrameLayout changeAddrLayout; // 修改地址
    FrameLayout changeGenderLayout; // 修改性别
    FrameLayout changeBirthLayout; // 修改生日
    FrameLayout changeConstellationLayout; // 修改星座
    RelativeLayout autographLayout;// 修改个性签名
    Button saveButton; // 保存信息
    TextView titleText; // 标题
    TextView nameText; // 昵称
    TextView genderText; // 性别
    TextView zoneText;// 地区
    TextView birthdayText; // 生日
    TextView birthdayValueText; // 生日值
    TextView constellationText; // 星座名
    TextView autographText;// 个性签名
    LinearLayout familyIntroLayout; // 个性签名背景
    ProgressBar progressBar;

    DisplayImageOptions displayOptions; // 图片显示配置
    ImageLoader imageLoader;
    LoadingDialog loadingDialog;

    /**
     * takePhoto and startCrop both set this to a new file under ConfigStore.IMAGE_CACHE_DIR.
     * uploadHeadPortrait reads whichever value was set last, which after a crop is the crop
     * output.
     */
    private File photoFile; // 相片图像路径
    private Bitmap photoBitmap; // 相片图像
    private String photoPath; // 保持图片路径
    /**
     * A successful load replaces this object and each returned edit changes it in place.
     * saveUserInfo sends it as it stands and does nothing while it is still null.
     */
    Person userInfo; // 当前用户信息

    // 下面两个参数在获取头像过程中保存
    private Uri cameraUri;
    /**
     * Only takePhoto sets cameraUri, because request code 99 ignores the result data and crops
     * this prepared file. Each crop overwrites outputUri.
     */
    private Uri outputUri;

    /**
     * Stored as the calendar type when a birthday result carries no isLunar extra.
     */
    public static final int defaultLunarFlag = YinYang.YANG_LI.code; // isLunar 的默认值
    @Override
    protected void onDestroy() {
	// The dialog is dismissed before the activity goes away so its window does not outlive it.
	// Nulling the field lets the handle* methods, which check for null, skip a late message.
	if (loadingDialog != null) {
	    loadingDialog.dismiss();
	    loadingDialog = null;
	}
	super.onDestroy();
    }

    final void init() {
	titleText.setText("我的信息");
	saveButton.setVisibility(View.VISIBLE);
	saveButton.setText("保存");

	loadingDialog = new LoadingDialog(this);
	imageLoader = ImageLoader.getInstance();
	displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.head_default)
		.showImageForEmptyUri(R.drawable.head_default)
		.showImageOnFail(R.drawable.head_default).cacheInMemory(true)
		.cacheOnDisc(true).build();
	// Action 1 also starts a second load with action 2 at the end of loadUserInfo.
	loadUserInfo(1);
    }

    /**
     * 点击事件
     * @param view
     */
    final void handleClick(View view) {
	// Each editor screen gets its own request code: 3 name, 5 area, 1 birthday, 2 constellation, 4
	// signature. onActivityResult matches these codes to pick the field to update.
	switch (view.getId()) {
	case R.id.bt_title_back:// 返回
	    finish();
	    break;

	case R.id.bt_title_save:// 保存──上传用户信息到服务器，是否成功保存
	    saveUserInfo();
	    break;

	case R.id.fl_setting_personal_photo:// 修改头像
	    DialogHelper.showChoiceDialog(this,new PersonInfosChoiceListener(this), "现拍一张", "本地图片");
	    break;

	case R.id.fl_persom_inf_change_name:// 修改名字
	    Intent intent = new Intent(this, ClassLookup.findGeneratedClass(ChangeName.class));
	    intent.putExtra("name", nameText.getText());
	    startActivityForResult(intent, 3);
	    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	    break;
	case R.id.fl_person_center_change_addr:// 修改地区
	    startActivityForResult(new Intent(this, ClassLookup.findGeneratedClass(SelectArea.class)),5);
	    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	    break;

	case R.id.fl_person_center_change_gender:// 修改性别
	    DialogHelper.showChoiceDialog(this, new PersonInfosGenderListener(this), "男", "女");
	    break;

	case R.id.fl_person_center_change_birth:// 修改生日
	    // Unlike the other editor screens, no slide transition is applied here.
	    startActivityForResult(new Intent(this,ClassLookup.findGeneratedClass(ChangeBirthday.class)), 1);
	    
	    break;

	case R.id.fl_person_center_change_constellation:// 修改星座
	    startActivityForResult(new Intent(this, ClassLookup.findGeneratedClass(ChangeConstellation.class)),2);
	    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	    break;

	case R.id.fl_person_center_personality_autograph:// 修改个性签名
	    Intent intentAutograph = new Intent(this,ClassLookup.findGeneratedClass(PersonalDescription.class));
	    intentAutograph.putExtra("personalityAutograph", autographText.getText().toString());
	    startActivityForResult(intentAutograph, 4);
	    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	    break;
	}
    }

    /**
     * 设置用户信息
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// A cancelled result changes nothing, so the screen keeps its current values.
	if (resultCode == Activity.RESULT_OK) {
	    // The avatar chain is 99 or 100, then startCrop, then 98, then uploadHeadPortrait.
	    if (requestCode == 99) {// 拍照
		// 获取拍照后的图片，进行裁剪
		startCrop(cameraUri);
	    } else if (requestCode == 100) {// 本地文件
		// 获取本地文件中的图片，进行裁剪
		startCrop(data.getData());
	    } else if (requestCode == 98) {// 裁剪头像结果
		uploadHeadPortrait();
	    } else if (requestCode == 3) {// 修改名字
		String name = data.getExtras().getString("name");
		nameText.setText(name);
		userInfo.setName(name);
	    } else if (requestCode == 5) {// 修改地区
		String cityId = data.getExtras().getString("cityId");
		String key = data.getExtras().getString("key");
		// cityId is parsed only when it is not blank, so a blank id keeps the old city id while
		// the description still changes. When present, it must be a decimal number for
		// Long.valueOf.
		if (AppUtils.isNotBlank(cityId)) {
		    long longValue = Long.valueOf(cityId);
		    userInfo.setCityId(longValue);
		}
		// The raw key is stored as the city description and is turned into a display name only for
		// the view.
		zoneText.setText(RegionParser.getRegionName(key));
		userInfo.setCityDescription(key);
	    } else if (requestCode == 1) {// 修改生日
		String birthday = data.getExtras().getString("birthday");
		String birthdayValue = data.getExtras().getString("birthdayValue");
		int isLunar = data.getExtras().getInt("isLunar",defaultLunarFlag);
		userInfo.setCalendarTypeBirthDate(isLunar);
		// A blank display string keeps the old text, but the birth date is still set from
		// birthdayValue.
		if (AppUtils.isNotBlank(birthday)) {
		    birthdayText.setText(birthday);
		    birthdayValueText.setText(birthdayValue);
		}
		// 设置生日值
		userInfo.setBirthDate(AppUtils.parseTimeMillis(birthdayValue));
		// Once a birthday is chosen, the constellation is derived from it, so the manual
		// constellation editor is turned off.
		changeConstellationLayout.setEnabled(false);
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(Long.valueOf(AppUtils.parseTimeMillis(birthdayValue)));
		// Calendar.MONTH counts from zero, so a March date gives 2 and mMonth becomes 3. The day
		// is taken as is, so March 21 is passed on as (3, 21).
		int mMonth = instance.get(Calendar.MONTH) + 1;
		int mDay = instance.get(Calendar.DATE);
		constellationText.setText(BirthdayUtil.getConstellation(this,mMonth, mDay));
		userInfo.setConstellationCode(BirthdayUtil.getConstellationCode(this, mMonth, mDay));
	    } else if (requestCode == 2) {// 修改星座
		// Reachable only while the constellation row is enabled, that is while no birthday is set.
		// The code is stored and its display name is shown.
		String constellation = data.getExtras().getString("Constellation");
		userInfo.setConstellationCode(constellation);
		constellationText.setText(BirthdayUtil.getConstellation(this,constellation));
	    } else if (requestCode == 4) {// 修改个性签名
		String description = data.getExtras().getString("personalDescription");
		// An empty signature hides its background block but is still written to userInfo, so the
		// next save sends the empty value.
		if (!TextUtils.isEmpty(description)) {
		    familyIntroLayout.setVisibility(View.VISIBLE);
		    autographText.setText(description);
		    userInfo.setDescription(description);
		} else {
		    familyIntroLayout.setVisibility(View.GONE);
		    userInfo.setDescription(description);
		}
	    }
	}
    }
    
  //---------------头像--------------------- 
    /**
     * 上传图片到服务器
     */
    void uploadHeadPortrait() {
	// Runs on a background thread in the subclass. A copy of the Message reports start (1), and the
	// Message itself then reports the result (153, 256 or -1).
	final Message message = Message.obtain();
	message.what = 1;
	// The start notice is sent as a copy because the subclass posts handle* calls to run later.
	// The original Message is then reused for the result, and passing it here would show the final
	// what instead of 1.
	handleUploadMessage(Message.obtain(message));
	// -------开始上传-----
	if (!AppUtils.isBlank(photoPath)&&photoFile.exists()) {
	    photoBitmap = BitmapUtil.loadThumbnail(photoPath);
	} else {
	    photoBitmap = null;
	    loadingDialog.setMessage(getString(R.string.picture_is_not_exist_and_upload_fail));
	    loadingDialog.hide();
	}
	if (photoBitmap != null) {
	    try {
		ApiResult apiResult = PartyServiceImpl.getInstance(this).uploadFile(photoFile);
		// Success needs code "0" and a non-empty file list, and the first URL is used. A
		// compressed local copy is written to the image cache directory, named by the MD5 hash of
		// that URL.
		if (apiResult != null&& apiResult.getCode().equals("0")) {
		    List<String> files = (List<String>) apiResult.getValue();
		    if (files != null && files.size() > 0) {
			String fileUrl = files.get(0);
			String fileName = Md5Util.hash(fileUrl);
			String newPath = ConfigStore.IMAGE_CACHE_DIR + fileName;
		        BitmapUtil.compressImage(photoPath, newPath);
			message.what = 153;
			message.obj = fileUrl;
		    }
		} else {
		    message.what = 256;
		}
	    } catch (Exception e) {
	    	LogUtil.logError("PersonInfors", e.toString());
		message.what = -1;
		message.obj = e;
	    }
	    handleUploadMessage(message);
	} else {
	    loadingDialog.setMessage(getString(R.string.picture_is_not_exist_and_upload_fail));
	    loadingDialog.hide();
	}
    }

    /**
     * 选择本地文件
     */
    protected final void pickImage() {
	// CATEGORY_OPENABLE limits the choice to images that can be opened as a stream. The result
	// returns with code 100, and its data Uri is cropped.
	Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	intent.addCategory(Intent.CATEGORY_OPENABLE);
	intent.setType("image/*");
	startActivityForResult(Intent.createChooser(intent,getString(R.string.select_photo)), 100);
    }

    /**
     * 拍照
     */
    protected final void takePhoto() {
	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	Uri output = null;
	// Without mounted external storage, no output file is chosen, cameraUri keeps its previous
	// value and EXTRA_OUTPUT is null.
	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    File fileDirectory = new File(ConfigStore.IMAGE_CACHE_DIR);
	    if (!fileDirectory.exists()) {
		fileDirectory.mkdirs();
	    }
	    String uuid = UUID.randomUUID().toString();
	    // A random UUID name such as <uuid>.jpg gives each capture a new file.
	    photoPath = ConfigStore.IMAGE_CACHE_DIR + uuid + "." + "jpg";
	    photoFile = new File(photoPath);
	    outputUri = Uri.fromFile(photoFile);
	    cameraUri = outputUri;
	    output = outputUri;
	} else {
	    showToast(R.string.cannot_save_head_portrait_please_check_sdcard);
	}
	intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
	startActivityForResult(intent, 99);
    }

    /**
     * 开始剪切
     * 
     * @param uri
     */
    private void startCrop(Uri uri) {
	// A null Uri, such as cameraUri before any camera file was prepared, starts no crop, so the
	// avatar chain stops here.
	if (uri != null) {
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    Uri output;
	    // 先判断sdcard是否存在
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		File fileDirectory = new File(ConfigStore.IMAGE_CACHE_DIR);
		if (!fileDirectory.exists()) {
		    fileDirectory.mkdirs();
		}
		// UUID生成唯一名称
		String uuid = UUID.randomUUID().toString();
		// The extension comes from the source path. When uriToPath gives a blank path,
		// getPathFromUri is tried instead. If FileUtil reports png, the output is <uuid>.png; a
		// blank extension falls back to jpg.
		String rawPath = BitmapUtil.uriToPath(uri);
		String extension = FileUtil.getExtension(AppUtils.isBlank(rawPath) ? BitmapUtil.getPathFromUri(this, uri) : rawPath);

		if (AppUtils.isBlank(extension)) {
		    extension = "jpg";
		}
		String fileName = uuid + "." + extension;
		// photoPath and photoFile now point at the crop output, the file uploadHeadPortrait later
		// reads.
		photoPath = ConfigStore.IMAGE_CACHE_DIR + fileName;
		photoFile = new File(photoPath);
		outputUri = Uri.fromFile(photoFile);
		output = outputUri;
	    } else {
		// sdcard不存在时提示用户，不指定输出位置
		showToast(R.string.cannot_save_head_portrait_please_check_sdcard);
		output = null;
	    }
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
	    // Asks for a square crop scaled to 130 by 130 pixels, which comes back under request code
	    // 98.
	    intent.putExtra("crop", "true");
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    intent.putExtra("outputX", 130);
	    intent.putExtra("outputY", 130);
	    intent.putExtra("scale", true);
	    intent.putExtra("scaleUpIfNeeded", true);
	    startActivityForResult(intent, 98);
	}
    }
    
    /**
     * 保存信息到服务器的结果处理
     * @param message
     */
    void handleSaveResult(Message message) {
	// In case 256, obj holds a message string; in case -1, it holds the exception.
	switch (message.what) {
	// 开始保存操作
	case 1:
	    if (loadingDialog != null) {
		loadingDialog.setMessage(getString(R.string.person_save_userinfor));
		loadingDialog.show();
	    }
	    break;

	// 异常
	case -1:
	    if (loadingDialog != null) {
		loadingDialog.dismiss();
	    }
	    // obj is cast to CrashReporter. If the cast or the toast fails, the error is only logged.
	    try {
		((CrashReporter) message.obj).showErrorToast(this);
	    } catch (Exception e) {
	    	LogUtil.logError("PersonInfors", e.toString());
	    }
	    break;
	// 处理result的异常
	case 256:
	    if (loadingDialog != null) {
		loadingDialog.dismiss();
	    }
	    try {
		// obj is either the server's error text or the upload_fail string that saveUserInfo puts
		// there.
		showToast((String) message.obj);
	    } catch (Exception e) {
	    	LogUtil.logError("PersonInfors", e.toString());
	    }
	    break;
	// 保存成功
	case 153:
	    if (loadingDialog != null) {
		loadingDialog.dismiss();
	    }
	    showToast(getString(R.string.person_userinfor_save_success));
	    // A successful save closes the screen.
	    finish();
	    break;
	}
    }
    
    
    /**
     * 上传相片的消息处理
     * @param message
     */
    void handleUploadMessage(Message message) {
	switch (message.what) {
	// 开始更新操作
	case 1:
	    if (loadingDialog != null) {
		loadingDialog.setMessage(getString(R.string.is_now_upload_head_portrait));
		loadingDialog.show();
	    }
	    break;
	// 异常
	case -1:
	    if (loadingDialog != null) {
		// hide keeps the dialog object so a later show call can reuse it. Both failure codes show
		// the same upload_fail text.
		loadingDialog.setMessage(getString(R.string.upload_fail));
		loadingDialog.hide();
	    }
	    break;
	case 256:
	    if (loadingDialog != null) {
		loadingDialog.setMessage(getString(R.string.upload_fail));
		loadingDialog.hide();
	    }
	    break;
	case 153:
	    // 设置用户头像网址，显示
	    if (loadingDialog != null) {
		loadingDialog.hide();
	    }
	    // 设置头像的访问路径
	    String fileUrl = (String) message.obj;
	    userInfo.setFacePictureUrl(fileUrl);
	    // The view shows the local thumbnail loaded before the upload. The server URL is only
	    // stored in userInfo and goes out with the next save.
	    photoView.setImageBitmap(photoBitmap);
	    break;
	}
    }
    

    /**
     * 加载用户信息
     * @param message
     */
    void handleLoadMessage(Message message) {
	switch (message.what) {
	// 执行开始
	case 1:
	    progressBar.setVisibility(View.VISIBLE);
	    break;
	// 结果{直接更新进UI}
	case 153:
	    progressBar.setVisibility(View.GONE);
	    // A null result only hides the progress bar and keeps the previous userInfo.
	    if (message.obj != null) {
		userInfo = (Person) message.obj;
		if (userInfo != null) {
		    // 显示头像
		    imageLoader.displayImage(userInfo.getFacePictureUrl(),photoView, displayOptions);
		    nameText.setText(userInfo.getName()); // 姓名
		    // 性别显示
		    if (AppUtils.isNotBlank(userInfo.getSex())) {
			String sex = userInfo.getSex();
			// Only exact matches with Gender.MALE.text or Gender.FEMALE.text change the label; any
			// other value leaves it as is.
			if (sex.equals(Gender.MALE.text)) {
			    genderText.setText(R.string.male);
			} else if (sex.equals(Gender.FEMALE.text)) {
			    genderText.setText(R.string.female);
			}
		    }
		    // 地区
		    if (AppUtils.isNotBlank(userInfo.getCityDescription())){
		    zoneText.setText(RegionParser.getRegionName(userInfo.getCityDescription()));
		    }
		    // 生日
		    if (userInfo.getBirthDate() != null) {
			try {
			    // If formatting fails, the error is logged and the birthday text stays unchanged.
			    String date = AppUtils.formatDate(new Date(userInfo.getBirthDate()));
			    birthdayText.setText(BirthdayUtil.formatBirthday(userInfo
				    .getCalendarTypeBirthDate(), date));
			} catch (Exception e) {
				LogUtil.logError("PersonInfors", e.toString());
			}
			// 对默认为用户生日的星座不能修改
			changeConstellationLayout.setEnabled(false);
		    } else {
			// Without a stored birth date, the constellation can be picked by hand.
			changeConstellationLayout.setEnabled(true);
		    }
		    constellationText.setText(BirthdayUtil.getConstellation(this,userInfo.getConstellationCode()));
		    // 显示个性签名
		    if (!TextUtils.isEmpty(userInfo.getDescription())) {
			familyIntroLayout.setVisibility(View.VISIBLE);
			autographText.setText(userInfo.getDescription());
		    } else {
			familyIntroLayout.setVisibility(View.GONE);
			// This branch still sets the text, which clears any signature shown before.
			autographText.setText(userInfo.getDescription());
		    }
		}
	    }
	    break;
	case -1:
	    try {
		progressBar.setVisibility(View.GONE);
		((CrashReporter) message.obj).showErrorToast(this);
	    } catch (Exception e) {
	    	LogUtil.logError("PersonInfors", e.toString());
	    }
	    break;
	}
    }
    
    void saveUserInfo() {
	// Nothing happens and no notice is shown while no profile has been loaded.
	if (userInfo != null) {
	    Message message = new Message();
	    message.what = 1;
	    handleSaveResult(Message.obtain(message));
	    try {
		ApiResult result = PartyServiceImpl.getInstance(this).uploadParty(userInfo);
		if (result != null) {
		    String code = result.getCode();
		    // "0" is success; any other code is reported as a server error.
		    if ("0".equals(code)) {
			message.what = 153;
		    } else {
			message.what = 256;
			message.obj = result.getErrorMsg();
		    }
		} else {
		    // A null result is treated as a server error with the generic upload_fail text.
		    message.what = 256;
		    message.obj = getString(R.string.upload_fail);
		}
	    } catch (CrashReporter e) {
		// Only CrashReporter is caught here; handleSaveResult shows it through its own error
		// toast.
		message.what = -1;
		message.obj = e;
	    }
	    handleSaveResult(message);
	}
    }

    void loadUserInfo(int action) {
	Message message = Message.obtain();
	// 开始
	message.what = 1;
	handleLoadMessage(Message.obtain(message));
	try {
	    // action is passed to getParty unchanged.
	    Person userBase = PartyServiceImpl.getInstance(this).getParty(ac.getPartyId(), action);
	    // Success is reported even when getParty returns null, and handleLoadMessage then only
	    // hides the progress bar.
	    message.what = 153; // 成功加载
	    message.obj = userBase; // 加载结果
	} catch (CrashReporter e) {
	    message.what = -1;
	    message.obj = e;
	}
	handleLoadMessage(message);
	//加载资料记录
	if (action == 1) {
	    loadUserInfo(2);
	}
    }
}
