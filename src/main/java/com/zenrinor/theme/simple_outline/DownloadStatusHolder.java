package com.zenrinor.theme.simple_outline;

/**
 * Result of findExistingDownload, where status starts at 2.
 */
class DownloadStatusHolder {
    // 2 = not downloaded, 3 = downloading, 4 = downloaded
    public int status;
}
