/*
 * Toggles an in-progress download between paused and started, using the row views captured when
 * bindDownloadItemView bound it.
 */
package com.qihoo.haosou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.core.view.image.netimageview.NetImageView;
import com.qihoo.haosou.download.DownloadBean;
import com.qihoo.haosou.download.DownloadState;
import com.qihoo.haosou.misc.DownloadFormatUtil;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

final class PauseResumeClickListener implements View.OnClickListener {
	final DownloadListAdapter adapter;
    final DownloadBean bean;
	final NetImageView thumbnail;
	final TextView subtitleView;
	final ImageView statusIcon;
	final TextView speedView;

	PauseResumeClickListener(DownloadListAdapter downloadListAdapter,
			DownloadBean downloadBean, NetImageView thumbnail, TextView subtitle,
			ImageView statusIcon, TextView speedView) {
		adapter = downloadListAdapter;
		bean = downloadBean;
		this.thumbnail = thumbnail;
		this.subtitleView = subtitle;
		this.statusIcon = statusIcon;
		this.speedView = speedView;
	}

	@Override
	public void onClick(View v) {
		// The row is first given the same paused look that bindDownloadItemView draws: icon URL,
		// paused text, pause icon and empty speed. Then the manager pauses the bean.
		if (bean.downloadState == DownloadState.Progress) {
			String downloadIconUrl = DownloadFormatUtil.getDownloadIconUrl(
					adapter.fragment.getActivity(), bean.fileName);
			thumbnail.setImageUrl(downloadIconUrl);
			subtitleView.setText(R.string.download_paused);
			statusIcon.setImageResource(R.drawable.download_pause);
			speedView.setText("");
			adapter.fragment.downloadManager.pauseDownload(bean);
		} else {
			// An errored bean is reset first, and its state is read again afterwards. The start
			// then skips Pending and Complete and runs for every other state, including Pause,
			// Stop and a reset Error.
			if (bean.downloadState == DownloadState.Error) {
				adapter.fragment.downloadManager.resetDownload(bean);
			}
			if (bean.downloadState != DownloadState.Pending
					&& bean.downloadState != DownloadState.Complete)
				adapter.fragment.downloadManager.startDownload(bean);
		}

	}
}
