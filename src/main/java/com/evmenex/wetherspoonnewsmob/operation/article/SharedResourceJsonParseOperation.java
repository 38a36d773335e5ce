/*
 * Parses a shared resource's downloaded manifest.json into a ManifestJsonDescriptor and stores the
 * result on the resource. It runs only when no manifest is stored yet, so a repeated call does
 * nothing. The file path is built from the resource root plus "manifest.json", the name the json
 * download operation writes, so that download must finish first. Like the download, it cannot be
 * cancelled or paused.
 */
package com.evmenex.wetherspoonnewsmob.operation.article;

import com.evmenex.wetherspoonnewsmob.articlemodel.parser.ManifestJsonReader;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.SharedResource;
import com.evmenex.wetherspoonnewsmob.model.vo.ManifestJsonDescriptor;
import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.evmenex.wetherspoonnewsmob.operation.OperationProgress;
import com.evmenex.wetherspoonnewsmob.utils.FileUtils;
import com.evmenex.wetherspoonnewsmob.utils.factories.StreamFactory;

import java.io.File;
import java.io.InputStream;

/**
 * Parses the downloaded json file of the shared resource.
 *
 */
public class SharedResourceJsonParseOperation extends Operation<OperationProgress>
{
    private final SharedResource _sharedResource;
    private final FileUtils _fileUtils;
    private final StreamFactory _streamFactory;
    private final ManifestJsonReader _manifestJsonReader;

    public SharedResourceJsonParseOperation(SharedResource sharedResource,
                                            FileUtils fileUtils,
                                            StreamFactory streamFactory,
                                            ManifestJsonReader manifestJsonReader)
    {
        super(true);
        _isCancelable = false;
        _isPausable = false;

        _sharedResource = sharedResource;
        _fileUtils = fileUtils;
        _streamFactory = streamFactory;
        _manifestJsonReader = manifestJsonReader;
    }

    @Override
    public void doWork() throws Throwable
    {
        // Checking again here keeps the operation a no-op if the manifest was set after the list
        // decided to run it.
        if (_sharedResource.getManifestJson() == null)
        {
            String basePath = _sharedResource.getRoot().getAbsolutePath();
            DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Beginning manifest json parse for shared resource %s at path %s", _sharedResource.getId(), basePath);
            // The path must match the "manifest.json" name used by
            // SharedResourceJsonDownloadOperation.startDownloads.
            File manifestJsonFile = _fileUtils.createFile(basePath + File.separatorChar + "manifest.json");
            InputStream isManifestJson = _streamFactory.createFileInputStream(manifestJsonFile);
            ManifestJsonDescriptor manifestJsonDescriptor = _manifestJsonReader.readManifestJson(isManifestJson);
            // The operation's key and the operation itself are passed along with the descriptor
            // when the parsed manifest is set.
            _sharedResource.setManifestJson(_key, this, manifestJsonDescriptor);
            DpsLog.d(DpsLogCategory.SHARED_RESOURCE, "Completed manifest json parse for shared resource %s at path %s", _sharedResource.getId(), basePath);
        }
    }

    @Override
    public String getThreadDescription()
    {
        // The shared resource id identifies this operation's thread.
        return _sharedResource.getId();
    }
}
