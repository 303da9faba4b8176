/*
 * Feeds the download list from the fragment's download manager, showing the last entry first, with
 * two row layouts. Finished downloads get a row that opens the file on tap or deletes it through
 * the cancel icon. Other downloads get a row with progress, sizes, speed and a status icon, and a
 * tap pauses or starts the download. getView picks the layout from getItemViewType, inflates only
 * when no row is recycled, and then hands the bean to the matching bind method. Each bind attaches
 * new listeners that carry this adapter and the bean, and these reach the fragment's manager,
 * handler and activity through the adapter.
 */
package com.qihoo.haosou.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.haosou.core.info.AppInfoHelper;
import com.qihoo.haosou.core.net.ViewFinder;
import com.qihoo.haosou.core.view.image.netimageview.NetImageView;
import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.download.DownloadState;
import com.qihoo.haosou.misc.DownloadFormatUtil;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.io.File;

class DownloadListAdapter extends BaseAdapter {

	/**
	 * getItemViewType only returns 0 or 1, so this count of 2 covers every type the ListView
	 * recycles by.
	 */
	final int viewTypeCount = 2;
	final int typeManagerItem = 0;
	final int typeDownloadItem = 1;

	final DownloadFragment fragment;

	DownloadListAdapter(DownloadFragment downloadFragment) {
		fragment = downloadFragment;
	}

	@Override
	public int getCount() {
		return fragment.downloadManager.getDownloadCount();
	}

	/**
	 * Positions run backwards over the manager's index. With 5 downloads, position 0 reads index 4
	 * and position 4 reads index 0.
	 */
	@Override
	public Object getItem(int position) {
		return fragment.downloadManager.getDownload(fragment.downloadManager.getDownloadCount()
				- position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// A null bean falls to the in-progress type, and getView then returns that row without
		// binding it.
		DownloadBean downloadBean = (DownloadBean) getItem(position);
		if (downloadBean != null
				&& fragment.downloadManager.isDownloaded(downloadBean)) {
			return typeManagerItem;
		}
		return typeDownloadItem;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A non-null convertView is reused as is, and each bind method re-inflates it if its child
		// views do not match.
		if (convertView == null) {
			if (type == typeManagerItem) {
				convertView = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.fragment_download_manager_item, null);
			} else {
				convertView = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.fragment_download_item, null);
			}
		}
		DownloadBean downloadBean = (DownloadBean) getItem(position);
		if (downloadBean != null) {
			if (type == typeManagerItem) {
				convertView = bindManagerItemView(downloadBean,
						convertView, parent);
			} else {
				convertView = bindDownloadItemView(downloadBean,
						convertView, parent);
			}
		}
		return convertView;

	}

	/**
	 * Looks up the four child views. If any is missing, the given view is dropped and a fresh
	 * finished-item row is inflated and searched again, so every view used below is found.
	 */
	public View bindManagerItemView(DownloadBean downloadBean, View convertView,
			ViewGroup parent) {
		TextView title = (TextView) convertView
				.findViewById(R.id.download_item_title);
		TextView size = (TextView) convertView
				.findViewById(R.id.download_item_size);
		ImageView cancelImageView = (ImageView) convertView
				.findViewById(R.id.download_item_cancel);
		NetImageView iconImageView = (NetImageView) convertView
				.findViewById(R.id.download_item_icon);
		if (title == null || size == null || cancelImageView == null
				|| iconImageView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.fragment_download_manager_item, null);
			title = (TextView) convertView
					.findViewById(R.id.download_item_title);
			size = (TextView) convertView
					.findViewById(R.id.download_item_size);
			cancelImageView = (ImageView) convertView
					.findViewById(R.id.download_item_cancel);
			iconImageView = (NetImageView) convertView
					.findViewById(R.id.download_item_icon);
		}
		// A file missing on disk deletes the entry, with true as the second argument, and sends
		// message 0 to the fragment's uiHandler. The row is then returned with no text, icon or
		// click listeners set.
		File file = new File(downloadBean.filePath);
		if (!file.exists()) {
			fragment.downloadManager.deleteDownload(downloadBean, true);
			fragment.uiHandler.sendEmptyMessage(0);
		} else {
			// For .apk files the icon is read from the file itself. resetImageUrl first clears any
			// URL the recycled view still holds, and any exception while reading the icon falls
			// back to the generic file-type drawable.
			if (downloadBean.fileName.endsWith(".apk")) {
				iconImageView.resetImageUrl();
				try {
					iconImageView.setImageDrawable(AppInfoHelper.getApkIcon(
							fragment.getActivity(), downloadBean.filePath));
				} catch (Exception e) {
					iconImageView
							.setImageResource(R.drawable.filetype_other);
				}
			} else {
				// Other files get an icon URL derived from the file path.
				String downloadIconUrl = DownloadFormatUtil
						.getDownloadIconUrl(fragment.getActivity(),
								downloadBean.filePath);
				iconImageView.setImageUrl(downloadIconUrl);
			}
			title.setText(downloadBean.fileName);
			// The size shown is the bean's total count, not the downloaded part.
			size.setText(DownloadFormatUtil.formatFileSize(downloadBean.count));
			convertView
					.setOnClickListener(new OpenFileClickListener(this, downloadBean));
			cancelImageView
					.setOnClickListener(new ShowDeleteDialogListener(this, downloadBean));
		}
		return convertView;
	}

	/**
	 * Uses the same lookup-or-reinflate step as bindManagerItemView, but through
	 * ViewFinder.findViewCached over the seven child views of the in-progress layout.
	 */
	public View bindDownloadItemView(DownloadBean downloadBean,
			View convertView, ViewGroup parent) {
		ImageView cancelImageView = (ImageView) ViewFinder.findViewCached(
				convertView, R.id.download_item_cancel);
		TextView title = (TextView) ViewFinder.findViewCached(convertView,
				R.id.download_item_title);
		TextView subTitle = (TextView) ViewFinder.findViewCached(convertView,
				R.id.download_item_progress);
		TextView speed = (TextView) ViewFinder.findViewCached(convertView,
				R.id.download_item_speed);
		ProgressBar progressBar = (ProgressBar) ViewFinder.findViewCached(
				convertView, R.id.download_item_progressbar);
		NetImageView thumbnail = (NetImageView) ViewFinder.findViewCached(
				convertView, R.id.download_item_icon);
		ImageView status = (ImageView) ViewFinder.findViewCached(convertView,
				R.id.download_item_status_icon);
		if (cancelImageView == null || title == null || subTitle == null
				|| speed == null || progressBar == null || thumbnail == null
				|| status == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.fragment_download_item, null);
			cancelImageView = (ImageView) ViewFinder.findViewCached(
					convertView, R.id.download_item_cancel);
			title = (TextView) ViewFinder.findViewCached(convertView,
					R.id.download_item_title);
			subTitle = (TextView) ViewFinder.findViewCached(convertView,
					R.id.download_item_progress);
			speed = (TextView) ViewFinder.findViewCached(convertView,
					R.id.download_item_speed);
			progressBar = (ProgressBar) ViewFinder.findViewCached(convertView,
					R.id.download_item_progressbar);
			thumbnail = (NetImageView) ViewFinder.findViewCached(convertView,
					R.id.download_item_icon);
			status = (ImageView) ViewFinder.findViewCached(convertView,
					R.id.download_item_status_icon);
		}
		title.setText(downloadBean.fileName);
		thumbnail.setImageUrl(DownloadFormatUtil.getDownloadIconUrl(
				fragment.getActivity(), downloadBean.fileName));
		// Percent done is current*100/count in float, truncated. For example, 250 of 1000 gives 25
		// and 999 of 1000 gives 99. A count of 0 or less shows 0 instead of dividing by it.
		if (downloadBean.count > 0)
			progressBar.setProgress((int) (downloadBean.current * 100.0F
					/ downloadBean.count));
		else
			progressBar.setProgress(0);
		// Shows current size/total size by default, and the state branches below may overwrite it.
		subTitle.setText(DownloadFormatUtil.formatFileSize(downloadBean.current)
				+ "/" + DownloadFormatUtil.formatFileSize(downloadBean.count));
		// Both listeners are rebuilt on every bind, so a recycled row never acts on the bean it
		// showed before.
		convertView
				.setOnClickListener(new PauseResumeClickListener(this, downloadBean, thumbnail, subTitle, status, speed));
		cancelImageView
				.setOnClickListener(new ShowDeleteTaskDialogListener(this, downloadBean));
		// The row counts as paused if either its own bean or the manager's bean for the same URL
		// is in Pause.
		DownloadBean realBean = DownloadManager.getInstance().findByUrl(downloadBean.url);
		if (downloadBean.downloadState == DownloadState.Pause
				|| (realBean != null && realBean.downloadState == DownloadState.Pause)) {
			String downloadIconUrl = DownloadFormatUtil.getDownloadIconUrl(
					fragment.getActivity(), downloadBean.fileName);
			thumbnail.setImageUrl(downloadIconUrl);
			subTitle.setText(R.string.download_paused);
			status.setImageResource(R.drawable.download_pause);
			speed.setText("");
		} else {

			// Progress sets speed back to VISIBLE because the Error branch may have hidden it on a
			// row that is now reused.
			if (downloadBean.downloadState == DownloadState.Progress) {
				subTitle.setText(DownloadFormatUtil
						.formatFileSize(downloadBean.current)
						+ "/"
						+ DownloadFormatUtil.formatFileSize(downloadBean.count));
				speed.setVisibility(View.VISIBLE);
				speed.setText(DownloadFormatUtil
						.formatFileSize(downloadBean.speed) + "/s");
				status.setImageResource(R.drawable.download_begin);
			} else if (downloadBean.downloadState == DownloadState.Complete) {
				// Complete asks the list to rebuild, so getItemViewType is evaluated again for
				// this position and can move it to the finished layout.
				notifyDataSetChanged();
			} else if (downloadBean.downloadState == DownloadState.Error) {
				status.setImageResource(R.drawable.download_fail);
				// INVISIBLE keeps the speed view's space in the layout while blanking it.
				speed.setVisibility(View.INVISIBLE);
				speed.setText("");
				subTitle.setText(R.string.download_error);
			} else if (downloadBean.downloadState == DownloadState.Stop
					|| downloadBean.downloadState == DownloadState.Pending) {
				// Stop and Pending share the pending text and wait icon. A state matched by no
				// branch keeps the defaults set above.
				subTitle.setText(R.string.download_pending);
				speed.setText("");
				status.setImageResource(R.drawable.download_wait);
			}
		}
		return convertView;
	}

}
