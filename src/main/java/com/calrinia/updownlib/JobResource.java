package com.calrinia.updownlib;

 /**
  * Wraps a step's result; in EngineJob, a null value ends the chain.
  */
 public interface JobResource<Z> {
    Z get();
}
