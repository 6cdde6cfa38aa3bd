/*
 * Loads image file paths from MediaStore into a grid, optionally preceded by a camera tile, and
 * tracks a toggled selection capped at maxNum. Tapping a photo adds or removes its path and
 * refreshes the title count and the check marks; the title-bar button returns the current
 * selection. A camera shot comes back as a bitmap in the data extra, is written as a JPEG into the
 * cache directory, and that single path is returned without the grid selection. Both exits go
 * through returnPhotos, which sets RESULT_OK and closes the screen.
 */
package com.cyrenex.app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrenex.app.R;
import com.cyrenex.app.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Picks up to "max_num" photos from the device's image library (newest first) and returns their
 * file paths as "picker_result", with the caller's "goods_id" passed back. With "is_show_camera"
 * the first tile takes a new photo, which is returned at once.
 */
public class PhotoPickerActivity extends BaseActivity {

	/**
	 * Result key holding an ArrayList of file path strings.
	 */
	public static final String EXTRA_RESULT = "picker_result";
	/**
	 * Request code that onActivityResult matches to recognise the camera result.
	 */
	private static final int TAKE_PHOTO = 100;

	private GridView gvPhotos;
	private PhotoAdapter adapter;
	/**
	 * Paths in newest-first order; grid position p maps to photos[p - 1] when the camera tile is
	 * shown, and to photos[p] otherwise.
	 */
	private ArrayList<String> photos = new ArrayList<>();
	/**
	 * Selected paths in tap order; a path is added only while the list's size is below maxNum.
	 */
	private ArrayList<String> selected = new ArrayList<>();
	private boolean showCamera;
	private int maxNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_photo_picker);
		showCamera = getIntent().getBooleanExtra("is_show_camera", false);
		// Defaults to 1; with 0 or less, every tap on an unselected photo hits the limit toast.
		maxNum = getIntent().getIntExtra("max_num", 1);
		gvPhotos = findViewById(R.id.gv_photos);
		adapter = new PhotoAdapter();
		gvPhotos.setAdapter(adapter);
		gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the camera tile only when showCamera is set; the intent gives no
				// output location, so the photo arrives as the bitmap in the data extra.
				if (showCamera && position == 0) {
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
					return;
				}
				// Example: with the camera tile shown, grid position 3 is photos[2].
				String path = photos.get(showCamera ? position - 1 : position);
				// The removal check comes first, so a full selection can still be reduced;
				// contains and remove compare paths by string equality.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() >= maxNum) {
					showShortToast("最多选择" + maxNum + "张照片");
					return;
				} else {
					selected.add(path);
				}
				// The adapter rereads selected on refresh, which redraws the check icons.
				updateTitle();
				adapter.notifyDataSetChanged();
			}
		});
		titleRightClick("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnPhotos(selected);
			}
		});
		updateTitle();
	}

	@Override
	protected void initData() {
		// Only the DATA column, the file path, is read, sorted by DATE_ADDED descending so the
		// newest image comes first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves photos empty, and the grid shows only the camera tile, if any.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				photos.add(cursor.getString(0));
			}
			cursor.close();
		}
		// initView has already attached the adapter, so this refresh shows the loaded paths.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture or a missing extras bundle leaves the picker open with the selection
		// unchanged.
		if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			// The millisecond timestamp gives each capture its own file name in the app's cache
			// directory.
			File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				// A write error shows a message and returns without a result, leaving the picker
				// open.
				showErrorMessage("照片保存失败");
				return;
			}
			// The captured photo is returned alone, ignoring anything already selected in the
			// grid.
			ArrayList<String> taken = new ArrayList<>();
			taken.add(file.getAbsolutePath());
			returnPhotos(taken);
		}
	}

	/**
	 * Shows the count over the limit, for example 选择照片(2/9) with two photos chosen and max_num 9.
	 */
	private void updateTitle() {
		setTitleText("选择照片(" + selected.size() + "/" + maxNum + ")");
	}

	private void returnPhotos(ArrayList<String> result) {
		Intent intent = new Intent();
		intent.putStringArrayListExtra(EXTRA_RESULT, result);
		// goods_id is echoed back unchanged, and is null if the caller sent none.
		intent.putExtra("goods_id", getIntent().getStringExtra("goods_id"));
		setResult(RESULT_OK, intent);
		finishActivity();
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra cell for the camera tile keeps grid positions offset by one against
			// photos.
			return photos.size() + (showCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; lookups go through photos directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, so both branches set every view they show, including the
			// check icon's visibility.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
			}
			ImageView ivPhoto = convertView.findViewById(R.id.iv_photo);
			ImageView ivCheck = convertView.findViewById(R.id.iv_photo_check);
			if (showCamera && position == 0) {
				ivPhoto.setImageResource(android.R.drawable.ic_menu_camera);
				ivCheck.setVisibility(View.GONE);
			} else {
				String path = photos.get(showCamera ? position - 1 : position);
				ImageLoader.getInstance().displayImage("file://" + path, ivPhoto);
				ivCheck.setVisibility(View.VISIBLE);
				ivCheck.setImageResource(selected.contains(path) ? R.mipmap.auth_follow_cb_chd : R.mipmap.auth_follow_cb_unc);
			}
			return convertView;
		}
	}
}
