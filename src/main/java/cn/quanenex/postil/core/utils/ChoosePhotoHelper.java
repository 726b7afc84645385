/*
 * Launches the system gallery picker with crop options, or the camera, and both write their image
 * to the one shared imageUri. That URI is later handed to a registered listener. The listener
 * fires only from handCropImage.
 */
package cn.quanenex.postil.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 从相册或者拍照选择图片
 * 
 */
@SuppressLint("NewApi")
public class ChoosePhotoHelper {
	private static final String TAG = ChoosePhotoHelper.class.getName();
	private final static int PICTURE = 0xe600; // 相册图片
	private final static int CAMERA = 0xe601; // 调用系统相机
	private final static int IMAGECROP = 0xe602; // 裁剪系统图片
	private Activity mActivity;
	private Uri imageUri;
	private boolean isCameraCrop = true;

	public ChoosePhotoHelper(Activity activity) {
		this(activity, null);
	}

	public ChoosePhotoHelper(Activity activity, String tempPicSavePath) {
		mActivity = activity;
		// Without a path, the image goes to temp.jpg at the external storage root; a given path is
		// passed to Uri.parse as-is rather than converted with Uri.fromFile.
		if (tempPicSavePath == null)
			imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
		else
			imageUri = Uri.parse(tempPicSavePath);
	}

	// 从相册选择并裁剪图片
	public void sendChooseFromPhotoAlbumIntent() {
		Intent intent = getImageCropIntent();
		// The gallery pick is sent with the PICTURE request code even though it also asks for
		// cropping.
		mActivity.startActivityForResult(intent, PICTURE);
	}

	@SuppressWarnings("unused")
	private Intent getRoundCropImageIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("circleCrop", "true");

		return intent;
	}

	/**
	 * 自带相机
	 */
	public void sendChooseFromCameraIntent(boolean isCameraCrop) {
		this.isCameraCrop = isCameraCrop;
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// 拍照后的存储路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		mActivity.startActivityForResult(intent, CAMERA);
	}

	/**
	 * 自带相机
	 */
	public void sendChooseFromCameraIntent() {
		sendChooseFromCameraIntent(false);
	}

	/**
	 * 照片裁剪配置参数
	 */
	public Intent getImageCropIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", false); // 不以返回缩略图方式，结果写入imageUri
		// Crop-capable picker apps read the crop, output and outputFormat extras, so the cropped
		// JPEG lands at the same imageUri the camera path uses.
		intent.putExtra("output", imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		return intent;
	}

	public void handCropImage(Intent picdata) {
		// picdata is not read, so the listener gets imageUri whenever this is called; nothing
		// happens until a listener is registered.
		if (imageUri != null && listener != null)
			listener.onPhotoChooseResult(imageUri);
	}

	private OnPhotoChooseResultListener listener;

	public interface OnPhotoChooseResultListener {
		public void onPhotoChooseResult(Uri uri);
	}

	public void setPhotoChooseResultListener(OnPhotoChooseResultListener listener) {
		this.listener = listener;
	}
}
