/*
 * Bridges a Fresco encoded-image fetch to the file cache. A result goes to
 * FrescoCache.writeImageToFile for the target file and listener, and a failed fetch goes to
 * FrescoCache.cancelAndDelete.
 */
package com.dorvatro.cache;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.memory.PooledByteBuffer;

import java.io.File;

final class CacheSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>>
{
	final File file;
	final CacheCallback listener;

	CacheSubscriber(File file, CacheCallback listener)
	{
		this.file = file;
		this.listener = listener;
	}

	@Override
	protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource)
	{
		// Only a finished data source is written, so intermediate results are ignored.
		if (dataSource.isFinished())
		{
			CloseableReference<PooledByteBuffer> result = dataSource.getResult();
			FrescoCache.writeImageToFile(file, result, listener);
		}
	}

	@Override
	protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource)
	{
		FrescoCache.cancelAndDelete(file, listener);
	}
}
