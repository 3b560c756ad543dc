/*
 * Runs in the background when the grid's complete button is tapped. It rebuilds
 * SelectedImages.compressedPaths from selectedPaths: it compresses images stored under external
 * storage and saves them again, and copies other paths as they are. It then clears the selection
 * and sends message 1 to close the grid.
 */
package cn.fendedex.assistant.activity.product.account;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.fendedex.assistant.util.FileUtils;
import cn.fendedex.assistant.util.SelectedImages;

import java.io.File;

// 单开一个线程来压缩图片并保存到本地，是因为万一图片多的情况下可能会产生ANR
class ImageCompressTask implements Runnable {
		final ImageGridActivity activity;
		ImageCompressTask(ImageGridActivity activity){
			this.activity = activity;
		}
		public void run() {
			// Cleared first so that only this run's results remain.
			SelectedImages.compressedPaths.clear();
			for (int i = 0; i < SelectedImages.selectedPaths.size(); i++) {
					// 本地相册的图片进行处理保存到文件 以便上传到服务器
					if (Environment.getExternalStorageDirectory()!=null&&SelectedImages.selectedPaths.get(i).startsWith(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath())) {
						// 壓缩图片
						Bitmap bitmap = SelectedImages.compressImage(SelectedImages.selectedPaths.get(i));
						// When compression returns null the image is left out, so compressedPaths
						// can end up shorter than the selection.
						if (bitmap!=null) {
							// 保存到本地SD卡
							String fileName = (new File(SelectedImages.selectedPaths.get(i))).getName();
							String localFilePath = FileUtils.saveBitmap(bitmap, fileName);

							SelectedImages.compressedPaths.add(localFilePath);

							// The bitmap is recycled only after it has been saved, to free its
							// pixel memory.
							bitmap.recycle();
						}

					} else {
						SelectedImages.compressedPaths.add(SelectedImages.selectedPaths.get(i));
					}
			}
			// The selection is emptied after every path has been handled, so the next visit to the
			// album starts with nothing picked.
			SelectedImages.selectedPaths.clear();
			activity.handler.sendEmptyMessage(1);
		}

	}
