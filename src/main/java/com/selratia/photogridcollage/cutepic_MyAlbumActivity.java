/*
 * Reuses the gallery grid to show the image files in the PHOTO_COLLAGE output folder, sorted by
 * path.
 */
package com.selratia.photogridcollage;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The images saved in the output folder, in the gallery's grid; choosing one opens the preview.
 */
public class cutepic_MyAlbumActivity extends cutepic_GalleryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the gallery's onCreate, so it replaces the Scrapbook or Collage title.
        setTitle("My Album");
    }

    @Override
    protected List<String> loadImages() {
        List<String> paths = new ArrayList<>();
        // The folder is created if missing. listFiles returns null when the folder can't be read,
        // which leaves the list empty.
        File[] files = new File(createFolderLoadData("/PHOTO_COLLAGE")).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Lowercasing first lets a name like "IMG.PNG" match; other extensions are
                // skipped.
                if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }
}
