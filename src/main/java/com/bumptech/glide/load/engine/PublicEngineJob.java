package com.bumptech.glide.load.engine;

import androidx.core.util.Pools;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

/** Glide's EngineJob, built from outside its package: four executors, the two listeners and the pool it returns to. */
public class PublicEngineJob extends EngineJob<Object> {
    @SuppressWarnings("unchecked")
    public PublicEngineJob(GlideExecutor diskCacheExecutor, GlideExecutor sourceExecutor, GlideExecutor sourceUnlimitedExecutor,
            GlideExecutor animationExecutor, EngineListener engineJobListener, EngineListener resourceListener, Pools.Pool<?> pool) {
        super(diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor, engineJobListener,
                resourceListener, (Pools.Pool<EngineJob<?>>) (Pools.Pool<?>) pool);
    }
}
