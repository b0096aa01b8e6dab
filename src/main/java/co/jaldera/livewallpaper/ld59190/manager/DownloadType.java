package co.jaldera.livewallpaper.ld59190.manager;

import app.download.model.DownloadInfo;

/** What a download is for, kept in DownloadInfo.type. */
public enum DownloadType {
	/** A download that DownloadDialog starts. */
	Dialog(1),
	Normal(0);

	public final int value;

	DownloadType(int value) {
		this.value = value;
	}

	public static DownloadType of(DownloadInfo info) {
		// Any value other than Dialog's, unknown ones included, reads as Normal.
		return info.type == Dialog.value ? Dialog : Normal;
	}
}
