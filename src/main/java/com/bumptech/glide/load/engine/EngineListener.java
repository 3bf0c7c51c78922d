package com.bumptech.glide.load.engine;

/**
 * Glide's two engine listeners as one type (Engine is both): told when a job completes or is
 * cancelled, and when a resource is released.
 */
public interface EngineListener extends EngineJobListener, EngineResource.ResourceListener {
}
