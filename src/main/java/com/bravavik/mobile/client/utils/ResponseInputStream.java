package com.bravavik.mobile.client.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 网络图片流：skip 在网络流上可能只跳过0个字节，这里一直跳到指定的字节数或流结束，
 * 以免 BitmapFactory.decodeStream 解码到一半返回null
 */
public class ResponseInputStream extends FilterInputStream {

	public ResponseInputStream(InputStream in) {
		super(in);
	}

	@Override
	public long skip(long n) throws IOException {
		long totalSkipped = 0L;
		while (totalSkipped < n) {
			long skipped = in.skip(n - totalSkipped);
			// When skip makes no progress, reading one byte tells the end of the stream (-1, so
			// stop) apart from a stall. The byte read counts as skipped.
			if (skipped == 0L) {
				if (read() < 0) {
					break;
				}
				skipped = 1;
			}
			totalSkipped += skipped;
		}
		return totalSkipped;
	}
}
