package com.quanenia.hitmancompanion;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import contentserver.ContentServer;

/**
 * Starts the app as a user would, on the sample content in stubs/, and prints the home screen.
 * Not a test: run it with `mvn test -Dtest=StartApp` (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ContentServer ignored = ContentServer.start(new File(System.getProperty("stub.content")))) {
            Activity home = AppDriver.launchHome();
            System.out.println(AppDriver.describeHome(home));
        }
    }
}
