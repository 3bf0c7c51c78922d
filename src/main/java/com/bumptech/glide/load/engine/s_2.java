package com.bumptech.glide.load.engine;

import androidx.core.util.Pools;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

/** Glide's EngineJob, built from outside its package: four executors, the two listeners and the pool it returns to. */
public class s_2 extends EngineJob<Object> {
    @SuppressWarnings("unchecked")
    public s_2(GlideExecutor diskCacheExecutor, GlideExecutor sourceExecutor, GlideExecutor sourceUnlimitedExecutor,
            GlideExecutor animationExecutor, EngineListener engineJobListener, EngineListener resourceListener, Pools.Pool<?> pool) {
        super(diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor, engineJobListener,
                resourceListener, (Pools.Pool<EngineJob<?>>) (Pools.Pool<?>) pool);
    }
}
