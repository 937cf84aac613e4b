/*
 * Checks H5OfflineManager.init. It reads baw/offline/mainfest.json and compares it with the
 * manifest stored under ModuleConfig. When the version is new, it downloads the zip named by url,
 * unpacks it into the app's cacheDirName directory, and fills cacheConfig from the manifest. The
 * first test serves a temporary directory through BackendStub, and the others use Backend.
 * tearDown nulls the static instance and cacheConfig so each test builds a fresh manager.
 */
package com.ralrara.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralrara.framework.activity.NyApplication;
import com.solbefen.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStub;

/** Offline pages: a new manifest version downloads the page zip and maps page urls to its files. */
@RunWith(RobolectricTestRunner.class)
public class H5OfflineJobTest {
    /**
     * Version 3, a zip at pkg/page.zip, and one page mapped to itself. It is used both as the
     * served manifest and as the stored ModuleConfig.
     */
    private static final String MANIFEST = "{\"version\":\"3\",\"url\":\"pkg/page.zip\",\"cacheConfig\":{\"news/a.html\":\"news/a.html\"}}";
    private BackendStub stub;

    @After
    public void tearDown() {
        H5OfflineManager.cacheConfig = null;
        H5OfflineManager.instance = null;
        if (stub != null) {
            stub.stop();
        }
    }

    @Test
    public void newVersionDownloadsAndUnpacksPages() throws Exception {
        // Lays out the served tree: the manifest under baw/offline and the zip under baw/pkg,
        // whose single entry sits under a page/ folder.
        File data = Files.createTempDirectory("h5").toFile();
        new File(data, "baw/offline").mkdirs();
        new File(data, "baw/pkg").mkdirs();
        Files.write(new File(data, "baw/offline/mainfest.json").toPath(), MANIFEST.getBytes(StandardCharsets.UTF_8));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "baw/pkg/page.zip")))) {
            zip.putNextEntry(new ZipEntry("page/news/a.html"));
            zip.write("<p>offline</p>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        stub = BackendStub.start(data);
        // Points the app's backend property at BackendStub so both files come from the temporary
        // directory.
        System.setProperty("solbefen.backend", stub.url());

        H5OfflineManager.getInstance().init(NyApplication.getInstance());

        // ModuleConfig being written marks the end of init. The page is then at news/a.html,
        // without the zip entry's page/ prefix.
        assertTrue(Backend.idleUntil(() -> !UserPrefs.getInstance().getString("ModuleConfig", "").isEmpty()));
        File page = new File(NyApplication.getInstance().getDir(H5OfflineManager.cacheDirName, Context.MODE_PRIVATE), "news/a.html");
        assertEquals("<p>offline</p>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
        assertEquals("news/a.html", H5OfflineManager.cacheConfig.get("news/a.html"));
    }

    @Test
    public void storedPagesAreMappedWhenManifestIsUnreachable() {
        Backend.start();
        // Backend has no manifest reply here, so the stored ModuleConfig must be mapped at once,
        // without any wait.
        UserPrefs.getInstance().putString("ModuleConfig", MANIFEST);

        H5OfflineManager.getInstance().init(NyApplication.getInstance());

        assertEquals("news/a.html", H5OfflineManager.cacheConfig.get("news/a.html"));
    }

    @Test
    public void sameVersionDownloadsNothing() {
        Backend.start();
        Backend.json("baw/offline/mainfest.json", MANIFEST);
        UserPrefs.getInstance().putString("ModuleConfig", MANIFEST);

        H5OfflineManager.getInstance().init(NyApplication.getInstance());

        // Keeps the map built from the stored manifest; a new map object shows the served manifest
        // was handled, and no baw/pkg request shows nothing was downloaded.
        java.util.Map<String, String> stored = H5OfflineManager.cacheConfig;
        assertTrue(Backend.idleUntil(() -> H5OfflineManager.cacheConfig != stored));
        assertTrue(Backend.requests("baw/pkg").isEmpty());
    }
}
