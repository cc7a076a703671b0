/*
 * Receives a typed task result and can be asked to start another HTTP task.
 */
package com.zalvivan.kzqr114803;

interface AsyncTaskCompleteListener<T> {
	public void onTaskComplete(T result);
	public void launchNewHttpTask();
}
