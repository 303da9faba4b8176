/*
 * Binds an App bean to one app card row and runs the card's download button as a small state
 * machine. initViews must be called first: it looks up the child views and inflates the progress
 * stub. bindView then fills in the texts. It picks the button's label from DownloadManager's
 * downloading and finished records and from whether the package has a launch intent. onClick reads
 * that label back to choose the next action and updates the label and background. setDownloading
 * switches the card between the progress area and the two info rows.
 */
package com.qihoo.haosou.view.appcard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.bean.App;
import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.download.DownloadHelper;
import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.download.DownloadState;
import com.qihoo.haosou.misc.DownloadFormatUtil;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class AppCardHolder extends AppCardBase implements View.OnClickListener {

	public ImageView iconView;
	ImageView iconWatermark;
	/**
	 * The button's text is the card's only record of its state. onClick matches it against the
	 * download, open, cancel, setup and redownload strings, so every label set on it must come
	 * from those same resources.
	 */
	TextView statusButton;
	ViewGroup progressContainer;
	TextView progressText;
	ProgressBar progressBar;
	TextView completeSizeText;
	View middleLayout1;
	View middleLayout2;
	TextView nameText;
	TextView downloadCountText;
	ImageView levelIcon;
	TextView softTypeText;
	TextView appSizeText;
	TextView descriptionText;
	private Context context;

	public AppCardHolder(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_status:
			// bindView stored the App as the button's tag; every branch below reads its down_url
			// or apkid.
			App app = (App) statusButton.getTag();
			if (statusButton.getText().toString().equals(QihooApplication.getInstance().getString(R.string.download))) {
				// The card moves to the cancel state only when startDownload returns true. On
				// false, the label stays on download and the info rows stay visible.
				if( DownloadHelper.startDownload(context, ((App) statusButton.getTag()).down_url, "", "", "", 0, null) ) {
					setDownloading(true);
					statusButton.setBackgroundResource(R.drawable.new_card_cancle_btn_bg);
					statusButton.setText(R.string.cancel);
				}
			} else if (statusButton.getText().toString().equals(QihooApplication.getInstance().getString(R.string.open))) {
				String packageName = app.apkid;
				PackageManager packageManager = QihooApplication.getInstance().getPackageManager();
				// A null launch intent means the package cannot be launched right now, for example
				// because it was uninstalled after binding; the click then does nothing.
				Intent it = packageManager.getLaunchIntentForPackage(packageName);
				if (it != null) {
					QihooApplication.getInstance().startActivity(it);
				}
			} else if (statusButton.getText().toString().equals(QihooApplication.getInstance().getString(R.string.cancel))) {
				// The record is looked up before the UI is reset and is handed to deleteDownload
				// afterwards. The card returns to the download state straight away.
				DownloadBean bean = DownloadManager.getInstance().getDownloadingBean(app.down_url);
				setDownloading(false);
				progressText.setText("");
				progressBar.setProgress(0);
				statusButton.setText(R.string.download);
				statusButton.setBackgroundResource(R.drawable.new_card_install_btn_bg);
				DownloadManager.getInstance().deleteDownload(bean, true);
			} else if (statusButton.getText().toString().equals(QihooApplication.getInstance().getString(R.string.setup))) {
				// Installs from the finished record's file path. If there is no finished record,
				// the click only hides the progress area.
				DownloadBean bean = DownloadManager.getInstance().getFinishedBean(app.down_url);
				setDownloading(false);
				if( bean != null ) {
					ApkInstaller.installApk(QihooApplication.getInstance(), bean.filePath);
				}
			} else if (statusButton.getText().toString().equals(QihooApplication.getInstance().getString(R.string.redownload))) {
				// Restarts the paused record found by URL and shows cancel, which matches
				// bindView's active-download state.
				DownloadBean bean = DownloadManager.getInstance().getDownloadingBean(app.down_url);
				setDownloading(true);
				DownloadManager.getInstance().startDownload(bean);
				statusButton.setText(R.string.cancel);
				statusButton.setBackgroundResource(R.drawable.new_card_cancle_btn_bg);
			}
		default:
			break;
		}
	}

	/**
	 * Fills the card from data, which must be an App. The button state is chosen in this order: a
	 * finished download wins over an active one, and only with neither does it fall back to
	 * download, or to open when the app is installed. It returns convertView as passed in; the
	 * holder never inflates views itself.
	 */
	public View bindView(int position, View convertView, ViewGroup parent, Object data) {
		App app = (App) data;
		// An is_authority value of exactly 1 shows the watermark over the icon; any other value
		// hides it.
		if (app.is_authority == 1) {
			iconWatermark.setVisibility(View.VISIBLE);
		} else {
			iconWatermark.setVisibility(View.GONE);
		}
		descriptionText.setText(app.single_word);
		nameText.setText(app.name);
		downloadCountText.setText(app.download_times);
		softTypeText.setText(app.category);
		appSizeText.setText(DownloadFormatUtil.formatFileSize(app.size));
		app.setRatingImageEx(levelIcon, (int) app.rating, QihooApplication.getInstance());
		statusButton.setTag(app);
		statusButton.setOnClickListener(this);

		DownloadBean downBean = DownloadManager.getInstance().getDownloadingBean(app.down_url);
		DownloadBean finishedBean = DownloadManager.getInstance().getFinishedBean(app.down_url);
		Intent intent = QihooApplication.getInstance().getPackageManager()
				.getLaunchIntentForPackage(app.apkid);

		if (finishedBean != null) {
			// If the download is finished and the app can be launched, the button shows open. If
			// it is finished but cannot be launched, it shows setup and clears any leftover
			// progress.
			if(intent != null) {
				setDownloading(false);
				statusButton.setText(R.string.open);
				statusButton.setBackgroundResource(R.drawable.new_app_updated);
			} else {
				statusButton.setText(R.string.setup);
				statusButton.setBackgroundResource(R.drawable.new_app_updated);

				progressText.setText("");
				progressBar.setProgress(0);
				setDownloading(false);
			}
		} else if (downBean != null) {
			setDownloading(true);
			// A paused record keeps the progress area visible but offers redownload; its progress
			// figures are not refreshed on this path.
			if (downBean.downloadState == DownloadState.Pause) {
				statusButton.setText(R.string.redownload);
				statusButton.setBackgroundResource(R.drawable.new_card_install_btn_bg);
			} else {
				statusButton.setText(R.string.cancel);
				statusButton.setBackgroundResource(R.drawable.new_card_cancle_btn_bg);
				completeSizeText.setText(DownloadFormatUtil.formatFileSize(downBean.current) 
						+ "/" + DownloadFormatUtil.formatFileSize(downBean.count));
				progressText.setText(DownloadFormatUtil.formatFileSize(downBean.speed) + "/s");
				// Progress is a whole percentage: current 512 of count 2048 gives 512*100/2048 =
				// 25. A count of 0 shows 0 instead of dividing by zero.
				progressBar.setProgress(downBean.count > 0 ? (int) (downBean.current * 100 / downBean.count) : 0);
			}
		} else {
			setDownloading(false);
			if(intent == null) {
				statusButton.setText(R.string.download);
				statusButton.setBackgroundResource(R.drawable.new_card_install_btn_bg);
			} else {
				statusButton.setText(R.string.open);
				statusButton.setBackgroundResource(R.drawable.new_app_updated);
			}
		}
		return convertView;
	}

	/**
	 * Looks up the card's child views inside view. Call it before bindView, which uses these
	 * fields directly.
	 */
	public void initViews(View view) {
		iconView = (ImageView) view.findViewById(R.id.icon);
		iconWatermark = (ImageView) view.findViewById(R.id.icon_wl);
		statusButton = (TextView) view.findViewById(R.id.app_status);
		middleLayout1 = view.findViewById(R.id.middle_layout1);
		middleLayout2 = view.findViewById(R.id.middle_layout2);

		nameText = (TextView) view.findViewById(R.id.name);
		downloadCountText = (TextView) view.findViewById(R.id.download_count);
		levelIcon = (ImageView) view.findViewById(R.id.app_level);
		softTypeText = (TextView) view.findViewById(R.id.soft_type);
		appSizeText = (TextView) view.findViewById(R.id.app_size);
		descriptionText = (TextView) view.findViewById(R.id.app_describtion);
		// The stub is inflated only on the first call, while progressContainer is still null,
		// because a ViewStub can be inflated only once.
		if (progressContainer == null) {
			ViewStub stub = (ViewStub) view.findViewById(R.id.info_body_style1);
			stub.inflate();
			progressText = (TextView) view.findViewById(R.id.progress_text);
			progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
			progressContainer = (ViewGroup) view.findViewById(R.id.progerss_container);
			completeSizeText = (TextView) view.findViewById(R.id.complete_download_size);
		}
		// Every card starts in the idle layout: progress hidden and info rows shown.
		setDownloading(false);
	}

	/**
	 * Passing true shows the progress container and hides both middle rows; false does the
	 * reverse.
	 */
	private void setDownloading(boolean yes) {
		if (yes) {
			showView(progressContainer);
			hideView(middleLayout1);
			hideView(middleLayout2);
		} else {
			hideProgress(progressContainer);
			showView(middleLayout1);
			showView(middleLayout2);
		}
	}

	/**
	 * Visibility changes only when it differs from the current value, and null views are skipped;
	 * hideView and hideProgress work the same way.
	 */
	private void showView(View view) {
		if (view != null && View.VISIBLE != view.getVisibility()) {
			view.setVisibility(View.VISIBLE);
		}
	}

	private void hideView(View view) {
		if (view != null && View.GONE != view.getVisibility()) {
			view.setVisibility(View.GONE);
		}
	}

	private void hideProgress(View view) {
		if (view != null && View.GONE != view.getVisibility()) {
			view.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void resetViews() {
		super.resetViews();
	}
}
