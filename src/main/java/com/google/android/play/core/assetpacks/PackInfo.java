/*
 * Carries one pack's name, version tag, size, file list, status and error code, all final and set
 * only by the constructor. The file list is stored as the caller's reference.
 */
package com.google.android.play.core.assetpacks;

import java.util.List;

final class PackInfo
{
	final String packName;
	final String versionTag;
	final long size;
	final List files;
	final int status;
	final int errorCode;

	PackInfo(final String packName, final String versionTag, final long size, final List files, final int status, final int errorCode) {
		this.packName = packName;
		this.versionTag = versionTag;
		this.size = size;
		this.files = files;
		this.status = status;
		this.errorCode = errorCode;
	}
}
