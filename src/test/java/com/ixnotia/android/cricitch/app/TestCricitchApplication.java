package com.ixnotia.android.cricitch.app;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of CricitchApplication (its "Test" prefix convention): Fresco's
 * native loader must be in test mode before Fresco starts on the JVM, and as its native memory and
 * codecs are absent there, Fresco is then started again on their Java counterparts.
 */
public class TestCricitchApplication extends CricitchApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        // This follows super.onCreate(), so this Java-only setup is the last Fresco initialization
        // made.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
