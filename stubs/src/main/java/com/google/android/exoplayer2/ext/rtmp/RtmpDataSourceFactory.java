package com.google.android.exoplayer2.ext.rtmp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import io.antmedia.rtmp_client.RtmpClient;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's RTMP extension (extension-rtmp), which no registry serves: a
 * DataSource.Factory whose sources read an rtmp:// stream through the served RTMP client AAR
 * (io.antmedia:rtmp-client, class io.antmedia.rtmp_client.RtmpClient).
 */
public final class RtmpDataSourceFactory implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
        return new RtmpDataSource();
    }

    /** Reads one RTMP stream: open connects for playing, read hands on bytes until the stream ends. */
    private static final class RtmpDataSource extends BaseDataSource {
        @Nullable
        private RtmpClient rtmpClient;
        @Nullable
        private Uri uri;

        RtmpDataSource() {
            super(true);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            transferInitializing(dataSpec);
            rtmpClient = new RtmpClient();
            rtmpClient.open(dataSpec.uri.toString(), false);
            uri = dataSpec.uri;
            transferStarted(dataSpec);
            return C.LENGTH_UNSET;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int bytesRead = rtmpClient.read(buffer, offset, length);
            if (bytesRead == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesTransferred(bytesRead);
            return bytesRead;
        }

        @Nullable
        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() {
            if (uri != null) {
                uri = null;
                transferEnded();
            }
            if (rtmpClient != null) {
                rtmpClient.close();
                rtmpClient = null;
            }
        }
    }
}
