/*
 * Edits the signed-in user's profile. It fills the fields from a User passed in the launching
 * intent. Each field is changed through a dialog. The avatar comes from the camera or gallery,
 * goes through the system cropper into one shared file, and is shown here. The address comes back
 * as an EventBus event from the street-level address screen. Saving posts the fields, the four
 * area ids and, after a successful crop, the image file. Three markers (isPhotoDialog,
 * addressChange and the date picker's isEdit) decide whether leaving the screen asks for
 * confirmation first.
 */
package com.cyrenex.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;
import com.cyrenex.app.bean.EventBusBody;
import com.cyrenex.app.bean.Result;
import com.cyrenex.app.bean.User;
import com.cyrenex.app.http.ApiException;
import com.cyrenex.app.http.OkHttpCallBack;
import com.cyrenex.app.http.ShopHttpClient;
import com.cyrenex.app.utils.BitmapUtil;
import com.cyrenex.app.utils.DateTimePickDialogUtil2;
import com.cyrenex.app.utils.DialogUtils;
import com.cyrenex.app.utils.PhotoUtils;
import com.cyrenex.app.utils.SharedPreferenceUtil;
import com.cyrenex.app.utils.TLog;
import com.cyrenex.app.utils.ToastUtils;
import com.cyrenex.app.utils.Utils;
import com.cyrenex.app.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MinePersonSetActivity extends BaseActivity implements View.OnClickListener{
	
	public static final String TAG = MinePersonSetActivity.class.getSimpleName();
	/**
	 * Key of the Serializable User extra read in initData; without it the fields stay empty and
	 * the save button does nothing, because onClick requires a loaded user.
	 */
	public static final String USER = "user";
	/**头像部分*/
	private final static int CAMERA_WITH_DATA = 3023;//相机拍照	返回码
	private static final int PHOTO_PICKED_WITH_DATA = 3021;//相机相册 返回码
	private static final int PHOTO_CROP = 3020;   //照片裁剪 返回码
	private Intent intent;
	private Context context;
	/**
	 * Set by the gallery or camera result just before cropping; the crop branch treats null as "no
	 * image was picked in this instance", and the value stays set for later crops.
	 */
	private Uri uri = null;
	private String fileName = "temp.jpg";//图片默认名称，通过修改名称为区分开来
	/**
	 * Built once at construction from the external storage root; filePath is the one file used as
	 * camera output, crop output and upload attachment, so each new photo overwrites the last.
	 */
	private String filePathDir = Environment.getExternalStorageDirectory() + File.separator + "teamuseum" ;//文件夹默认路径位置
	private String filePath = filePathDir + File.separator + fileName; //文件默认路径位置
	/**
	 * Avatar bitmap owned by this activity; recycleBitmap frees it before each replacement and in
	 * onDestroy.
	 */
	private Bitmap bitMap = null;
	private File file;
	private File fileDir;
	/**
	 * Created in initData; showTakePhotoDialog sets its items again on every call.
	 */
	private AlertDialog.Builder imgSelectDialog;
	
	/**个人信息部分*/
	private User user;
	private CircleImageView imgMineHead;
	private EditText tvNick;
	private EditText tvSex;
	private EditText tvSay;
	private EditText tvBirthday;
	private EditText tvAddress;
	private EditText tvPhone;
	private EditText tvInvitation;
	private String mobilePhone;
	/**
	 * Null until the birthday row is first tapped; once created, its isEdit flag counts as an
	 * unsaved change in back and onKeyDown.
	 */
	private DateTimePickDialogUtil2 dateTimePicKDialog;
	private String firstBirthday;
	private String firstSex;
	/**
	 * Area ids sent on save; they start from the user and are replaced by the address event.
	 */
	public String province;
	public String city;
	public String district;
	public String township;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}
	
	

	/** 头像上传是否拍照上传*/
	private boolean isPhotoCrop = false;
	
	/** 判断是否有编辑*/
	private boolean isPhotoDialog = false;
	/** 地址修改*/
	private boolean addressChange = false;
	
	/**
	 * Both the row containers and the EditTexts inside them route to onClick, so tapping either
	 * opens the same dialog; the title's right text becomes the save button.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_mine_person_set);
		context = this;
		((TextView)findViewById(R.id.tv_title_name)).setText("个人信息");	
		// Registered here so the address event is received; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		//右键
		TextView right = findViewById(R.id.tv_title_right); 
		right.setText("保存");
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		imgMineHead = findViewById(R.id.img_mine_head);
		
		tvSex = findViewById(R.id.tv_sex);
		tvNick = findViewById(R.id.tv_nick);
		tvBirthday = findViewById(R.id.tv_birthday);
		tvSay = findViewById(R.id.tv_say);
		tvPhone = findViewById(R.id.tv_phone);
		tvAddress = findViewById(R.id.tv_address);
		tvInvitation = findViewById(R.id.tv_invitation_code);
		
		tvSex.setOnClickListener(this);
		tvNick.setOnClickListener(this);
		tvBirthday.setOnClickListener(this);
		tvSay.setOnClickListener(this);
		tvPhone.setOnClickListener(this);
		tvAddress.setOnClickListener(this);
		findViewById(R.id.rl_img_select).setOnClickListener(this);
		findViewById(R.id.rl_nick).setOnClickListener(this);
		findViewById(R.id.rl_sex).setOnClickListener(this);
		findViewById(R.id.rl_birthday).setOnClickListener(this);
		findViewById(R.id.rl_say).setOnClickListener(this);
		findViewById(R.id.rl_say).setOnClickListener(this);
		findViewById(R.id.rl_phone).setOnClickListener(this);
		findViewById(R.id.rl_code).setOnClickListener(this);
		findViewById(R.id.rl_address).setOnClickListener(this);

	}

	/**
	 * Writes into the views looked up in initView, so initView must already have run.
	 */
	@Override
	protected void initData() {
		context = this;
		intent = getIntent();
		fileDir = new File(filePathDir);
		file = new File(filePath);
		// The extra is read and tested in one step; every field below is filled only when a user
		// was passed.
		if ((user = (User) intent.getSerializableExtra(USER)) != null) {
			ImageLoader.getInstance().displayImage(user.headimg_url,imgMineHead, Utils.getOptions(R.mipmap.head));
			tvNick.setText(user.user_name);
			tvSex.setText(user.sex_name);
			tvBirthday.setText(user.birthday_name);
			tvSay.setText(user.signature);
			firstBirthday = user.birthday;
			firstSex = user.sex;
			mobilePhone = user.mobile_phone;
			tvPhone.setText(mobilePhone);
			// Concatenating with "" turns the code into a String whatever its type.
			tvInvitation.setText(user.invitation_code + "");
			tvAddress.setText(user.area_name);
			
			province = user.province;
			city = user.city;
			district = user.district;
			township = user.township;
			
		}
		
		imgSelectDialog = new AlertDialog.Builder(context);
	}
	
	// 接收地址选择页面发回的地址
    @Subscribe
    public void onEventMainThread(EventBusBody eventBus) {
        // Only events from the street-level address screen are applied: the four ids replace the
        // area, the text is shown, and addressChange marks it as unsaved.
        if (eventBus.fromActivity.equals(AddressStreetActivity.Tag)) {
           TLog.e("add","provinceId:" +eventBus.provinceId +"cityId:"+eventBus.cityId+"districtId:"+eventBus.districtId+eventBus.streetId);
            TLog.e("add","address:" +eventBus.address);
            
            province = eventBus.provinceId;
            city = eventBus.cityId;
            district = eventBus.districtId;
            township = eventBus.streetId;
            tvAddress.setText(eventBus.address);
            addressChange = true;
        }
    }

	/**
	 * 裁剪图片	
	 * @param selectedImageUri 图片的uri
	 */
	private void startPhotoZoom(Uri selectedImageUri) {
		//启动系统的图片裁剪功能
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Asks the system cropper for a 1:1 JPEG scaled to 120x120.
		intent.setDataAndType(selectedImageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);	// 裁剪框的比例，1：1
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);	// 输出的图片的大小
		intent.putExtra("outputY", 120);
		
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("scale",true);
		// 设置裁剪后图片保存的路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
		// The cropper writes to filePath instead of returning the image in the intent, which is
		// why the crop branch decodes filePath.
		intent.putExtra("return-data", false);	// 是否返回数据
		startActivityForResult(intent, PHOTO_CROP);		
	}
	
	/**
	 * resultCode 0 is RESULT_CANCELED, so a cancelled camera, gallery or crop does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode != 0) {
			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:
				if (data != null) {
					uri = data.getData();
					startPhotoZoom(uri); // 开始对图片进行裁剪处理
				}
				break;
			case PHOTO_CROP:
				// No source uri means no pick happened in this instance, so the crop is reported
				// as failed.
				if (uri == null) {
					Toast.makeText(context, "剪切头像失败", Toast.LENGTH_SHORT).show();
				} else {
					Bitmap cropped = null;
					try {
						// Reads the rotation recorded in the file, then decodes it and passes both
						// to scaleBitmap; any exception leaves cropped null and shows the failure
						// toast.
						int degree = PhotoUtils.readPictureDegree(filePath);
						cropped = BitmapUtil.getBitmapByPath(filePath);	
						cropped = BitmapUtil.scaleBitmap(cropped,degree);					
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(cropped != null) {
						// The old bitmap is recycled before the reference is replaced.
						recycleBitmap();
						bitMap = cropped;
						Toast.makeText(context, "剪切头像成功", Toast.LENGTH_SHORT).show();
						// isPhotoCrop makes save attach filePath; isPhotoDialog marks the change
						// as unsaved.
						isPhotoCrop = true;
						isPhotoDialog = true;
						imgMineHead.setImageBitmap(bitMap);
					} else {
						Toast.makeText(context, "剪切头像失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case CAMERA_WITH_DATA:
				if (!Utils.hasSDCard()) {
					Toast.makeText(context, "sdcard不存在或者处于写保护", Toast.LENGTH_SHORT).show();
					// Returning here also skips super.onActivityResult.
					return;
				}else {
					// The camera wrote the full image to file, so the crop source is built from
					// that file.
					uri = Uri.fromFile(file);
					startPhotoZoom(uri); // 开始对图片进行裁剪处理
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 从Uri中获取位图
	 * @param uri 图片Uri
	 * @param context 
	 * @return Bitmap 图片
	 */
	private Bitmap getBitmapFromUri(Uri uri, Context context){
		// Any failure is printed and turns into a null result.
		try {
			Bitmap	bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 设置图片到View中
	 * @param mImageCaptureUri 图片的Uri
	 */
	private void setImage(Uri mImageCaptureUri){
		//通过ContentProvider查询图片
		Cursor cursor = getContentResolver().query(mImageCaptureUri, null, null, null, null);
		// Stays 0 unless the queried orientation holds a number.
		int degree = 0;
		//暂无照片
		if (cursor == null) {
			return;
		}
		// Only the first row is read, for its file path and orientation.
		cursor.moveToFirst();//将光标重置到查询到的第一条记录
		String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
		String degre = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
		TLog.e("orientation", " :" + degre);
		cursor.close();
		// A non-null path only gates decoding; the bitmap is read from fileName under the external
		// storage root.
		if (path != null) {
			recycleBitmap();
			bitMap = BitmapUtil.getBitmapByPath(Environment.getExternalStorageDirectory() +"/"+ fileName);
			// For example "90" becomes 90 and the bitmap is rotated; an empty or "0" value leaves
			// it as decoded.
			if (degre != null && !"".equals(degre)) {
				degree = Integer.parseInt(degre);
			}
			if (degree != 0) {
				bitMap = BitmapUtil.scaleBitmap(bitMap,degree);
			}
			imgMineHead.setImageBitmap(bitMap);
		}
	}
	
	
	/**
	 * 拍照对话框
	 */
	private void showTakePhotoDialog(){
		// The item indexes are 0 for camera, 1 for gallery and 2 for cancel, which falls to
		// default and only closes the dialog.
		imgSelectDialog.setItems(new String[]{"拍照获取图片","从相册中获取图片","取消"}, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					try{
						// The folder must exist before the camera is told to write filePath into
						// it.
						if (!fileDir.exists()) {//不存在则新建
							TLog.e("cunzai", "cunzai");
							fileDir.mkdirs();
						}
						file = new File (filePath); //新建文件保存头像
						
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //启动照相机
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));//指定存储路径，这样就可以保存原图了
						intent.putExtra("return-data", true);
						startActivityForResult(intent, CAMERA_WITH_DATA);
					}catch(Exception e){
						ToastUtils.showToast("当前设备无法使用拍照功能，请使用其他方式更改头像");
						TLog.e("carameException", e.toString());
					}
					break;
				case 1:
					if (!fileDir.exists()) {//不存在则新建
						TLog.e("cunzai", "cunzai");
						fileDir.mkdirs();
					}
					file = new File (filePath); //新建文件保存头像
					
					// The gallery pick returns a content uri in data, which the
					// PHOTO_PICKED_WITH_DATA branch hands to the cropper.
					Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
					intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intentFromGallery, PHOTO_PICKED_WITH_DATA);
					break;
				default:
					break;
				}
				
			}			
		}).setCancelable(false).show();
	}
	
	/**
	 * 回收位图
	 */
	private void recycleBitmap(){
		// Nulling the field after recycle makes a second call a no-op.
		if (bitMap != null){
	    	bitMap.recycle();
			bitMap = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		recycleBitmap();
		super.onDestroy();
		EventBus.getDefault().unregister(this);  
	}
	
	/**保存*/
	 private void setPersonDataWithCheck() {
		// A non-empty session key under "sesskey" counts as logged in; otherwise the login screen
		// opens and nothing is sent.
		String key = SharedPreferenceUtil.getStringData(context, "sesskey","");
		boolean isLoggedIn = !TextUtils.isEmpty(key);
		if (isLoggedIn) {
			setPersonData(key);
		} else {
			startNewActivity(YXDLoginActivity.class);
		}
		
	}

    private void setPersonData(String key) {
		// The key, nickname, sex code, signature, birthday and the four area ids go in the request.
		JSONObject json = new JSONObject();
		try {
			json.put("key",key);
			json.put("user_name", tvNick.getText().toString());
			// The shown sex text is turned into the numeric code; the birthday is sent exactly as
			// displayed.
			json.put("sex", getSex(tvSex.getText().toString()));
			json.put("signature", tvSay.getText().toString());
			json.put("birthday", tvBirthday.getText().toString());
			json.put("province", province);
			json.put("city", city);
			json.put("district", district);
			json.put("township", township);
			TLog.e("tv_title_right", ":"+ json.toString());
		} catch (JSONException e1) {
			// A JSONException is only printed, and the request still goes out with whatever was
			// put before it.
			e1.printStackTrace();
		}
		// The loading indicator is dismissed in both callbacks.
		loadingHud();
		try {
			// The headimg part carries filePath only after a successful crop; isPhotoCrop is not
			// cleared on success, so later saves send the same file again.
			ShopHttpClient.postFormData("https://shop.example/shopapi/user/modify_user_info", json, "headimg", isPhotoCrop? new File(filePath):null, new OkHttpCallBack(){

			@Override
			public void onFailure(Request request, ApiException e) {
				hudDismiss();
				showErrorMessage("请检查网络");
			}

			@Override
			public void onResponse(String responseData) {
				TLog.e("MINE", "onResponse+ " + responseData.toString());
				hudDismiss();
				Result<String> result = JSON.parseObject(responseData,new TypeReference<Result<String>>() {}.getType());
	            // On code 200 the photo/dialog and address markers are cleared and an empty
	            // EventBusBody is posted to subscribers; any other code goes to errorMsg.
	            if(result.code == 200) {
	            	isPhotoDialog = false;
	            	addressChange = false;
	            	showSuccessMessage(result.msg);
	                EventBusBody eventBusBody = new EventBusBody();
	                EventBus.getDefault().post(eventBusBody); 
	            }else {
	            	errorMsg(result);
				}
			}
			}, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
	public void back(View v) {
    	// Closes directly only when no photo or dialog edit, no birthday edit and no address
    	// change is pending; otherwise the user must confirm leaving.
    	if (!isPhotoDialog && (dateTimePicKDialog == null || !dateTimePicKDialog.isEdit) && !addressChange) {
			finishActivity();
			return;
		} else {
			DialogUtils.getAlertDialog(context,"还未保存个人资料，是否退出")
					.setPositiveButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
								// These markers are cleared only when the user confirms the exit.
								// addressChange is left set.
								isPhotoDialog = false;
								if (dateTimePicKDialog != null) {
									dateTimePicKDialog.isEdit = false;
								}
								finishActivity();
						}
					}).setNegativeButton("取消", null).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key gets the same check; both branches return true, so super never
			// handles back.
			if(!isPhotoDialog && (dateTimePicKDialog == null || !dateTimePicKDialog.isEdit) && !addressChange) {
				finishActivity();
				return true;
			} else {
				DialogUtils.getAlertDialog(context,"还未保存个人资料，是否退出")
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
									isPhotoDialog = false;
									if (dateTimePicKDialog != null) {
										dateTimePicKDialog.isEdit = false;
									}
									finishActivity();
							}
						}).setNegativeButton("取消", null).show();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 把性别文字转换为提交用的编码
	 * @param sex 性别文字
	 * @return 0 未设置，1 男，2 女
	 */
	private int getSex(String sex) {
		// Trimmed text is compared, so " 男 " gives 1; "保密" from the sex list and any other text
		// reach the final return 0.
		if (sex.trim().equals("未设置")) {
			return 0;
		}	
		if (sex.trim().equals("男")) {
			return 	1;
		}
		if (sex.trim().equals("女")) {
			return  2;
		}
		return 0;
	}


	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case opens its own screen or dialog; the address chosen later arrives through
		// onEventMainThread, not through a result.
		switch (v.getId()) {
		case R.id.rl_address:
		case R.id.tv_address:
			intent = new Intent(context,AddressProvinceActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_birthday:
		case R.id.tv_birthday:
			// Every tap makes a new picker that replaces the earlier one, so only the newest one's
			// isEdit is checked on exit.
			dateTimePicKDialog = new DateTimePickDialogUtil2(MinePersonSetActivity.this,null,"yyyy-MM-dd",false,isPhotoDialog);
			dateTimePicKDialog.dateTimePicKDialog(tvBirthday);
			break;
		case R.id.rl_code:
			MineQRCodeActivity.start(context);
			break;
		case R.id.rl_img_select:
			showTakePhotoDialog();
			break;
		case R.id.rl_nick:
		case R.id.tv_nick:
			this.showEditDialog(context, tvNick, "请输入昵称");
			break;
		case R.id.rl_say:
		case R.id.tv_say:
			this.showEditDialog(context, tvSay, "请输入您的名言");
			break;
		case R.id.rl_sex:
		case R.id.tv_sex:
			List<String> sexList = new ArrayList<String>();
			sexList.add("保密");
			sexList.add("男");
			sexList.add("女");
			this.showListDialog(context, sexList, "请输入您的性别", tvSex);
			break;
		case R.id.tv_title_right:
			// Saving needs the user from the intent; without one the button is ignored.
			if (user != null) {
				setPersonDataWithCheck();
			}
			
			break;
		}
		
	}
	
	/**
	 * 弹出列表选择对话框
	 * @param context
	 * @param list 内容列表
	 * @param title 标题内容
	 * @param showText 列表内容展示在哪里
	 */
	public void showListDialog(Context context, List<String> list, String title, final EditText showText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_list_view, null);
		ListView lvDialogList = view.findViewById(R.id.lv_dialog_list) ;
		TextView tvDialoglistTitle = view.findViewById(R.id.tv_dialog_list_title);
		tvDialoglistTitle.setText(title);
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_expandable_list_item_1);
		arrayAdapter.addAll(list);
		lvDialogList.setAdapter(arrayAdapter);	
		builder.setView(view);
		// Null buttons add no button row, so choosing an item, or cancelling the dialog, is the
		// way out.
		builder.setPositiveButton(null, null);
		builder.setNegativeButton(null, null);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		lvDialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				alertDialog.dismiss();
				showText.setText(arrayAdapter.getItem(position));
				isPhotoDialog = true;
			}
		});
	}
	
	
	
	/**
	 * 弹出输入对话框
	 * @param context
	 * @param editText 展示对话结果内容
	 * @param dialogTitle 对话标题内容
	 */
	public void showEditDialog(Context context, final EditText editText, String dialogTitle) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
		TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title) ;
		tvDialogTitle.setText(dialogTitle);
		final EditText etDialogEdit = view.findViewById(R.id.et_dialog_edit) ;
		etDialogEdit.setFilters(DialogUtils.emojiFilters);
		etDialogEdit.setText(editText.getText().toString());
		builder.setView(view);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String content = etDialogEdit.getText().toString();
				if (content != null) {
					editText.setText(content);
				}
				// Pressing OK marks the change as unsaved even when the text is unchanged.
				isPhotoDialog = true;
			}
		});
		builder.setNegativeButton("取消", null);
		builder.setCancelable(false).show();
	}

}
