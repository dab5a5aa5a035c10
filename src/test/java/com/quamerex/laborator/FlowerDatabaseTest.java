/*
 * Tests FlowerDatabase against the bundled md_book file: subject queries, title search, favourite
 * updates and the Parcel round trip of Sh_Flower. Expected values for one row are read straight
 * from the file with LibraryTest.sql, so they follow whatever the bundled data holds.
 */
package com.quamerex.laborator;

import static com.quamerex.laborator.LibraryTest.sql;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowerDatabaseTest {

    private FlowerDatabase database;

    @Before
    public void openBundledDatabase() throws Exception {
        // Copying with REPLACE_EXISTING before each open gives every test the bundled rows and
        // undoes any update an earlier test made.
        LibraryTest.copyDatabase();
        database = new FlowerDatabase(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        database.close();
    }

    @Test
    public void subjectQueriesReturnOnlyThatSubjectsRows() {
        assertEquals("[1, 2, 3]", ids(database.getFlowersBySubject("blood")));
        assertEquals("[15, 16, 17]", ids(database.getFlowersBySubject("pop")));
        // The bundled file has no favourites, so the list starts empty.
        assertEquals("[]", ids(database.getFavorites()));
    }

    @Test
    public void rowsMapEveryColumnToItsField() {
        // Marks row 12 as a favourite in the file, so it must appear as the third cancer row and
        // as the only favourite.
        sql("update main set fav = 1 where id = 12");
        assertRow12(database.getFlower(12));
        assertRow12(database.getFlowersBySubject("cancer").get(2));
        assertRow12(database.getFavorites().get(0));
    }

    @Test
    public void searchMatchesTitleAnywhereAndNarrowsBySubject() {
        assertEquals("[1, 2, 6]", ids(database.searchByTitle("خون")));
        assertEquals("[1, 2]", ids(database.searchByTitleAndSubject("خون", "blood")));
        assertEquals("[]", ids(database.searchByTitleAndSubject("خون", "urine")));
        // An empty search text matches all 17 rows.
        assertEquals(17, database.searchByTitle("").size());
    }

    @Test
    public void updateFavoriteStoresFlagAndRejectsUnknownId() {
        Sh_Flower flower = database.getFlower(5);
        flower.setFavorite(1);
        assertTrue(database.updateFavorite(flower));
        assertEquals("[5]", ids(database.getFavorites()));
        // An id with no row makes updateFavorite return false and leaves the stored favourites as
        // they were.
        flower.setId(999);
        assertFalse(database.updateFavorite(flower));
        assertEquals("[5]", ids(database.getFavorites()));
        // For a missing id, getFlower is expected to return an object with a null title rather
        // than null.
        assertNull(database.getFlower(999).getTitle());
    }

    @Test
    public void flowerSurvivesParcelRoundTrip() {
        Sh_Flower flower = new Sh_Flower();
        flower.setId(7);
        flower.setTitle("title");
        flower.setContent("content");
        flower.setSubject("subject");
        flower.setImageName("img");
        flower.setSecondImageName("img1");
        flower.setFavorite(1);
        flower.setAuthor("more");
        Parcel parcel = Parcel.obtain();
        flower.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Sh_Flower copy = Sh_Flower.CREATOR.createFromParcel(parcel);

        // Subject is left out of this string, but the byte comparison below covers every field
        // writeToParcel writes.
        assertEquals("7 title content img img1 1 more", copy.getId() + " " + copy.getTitle() + " "
                + copy.getContent() + " " + copy.getImageName() + " " + copy.getSecondImageName() + " "
                + copy.getFavorite() + " " + copy.getAuthor());
        Parcel again = Parcel.obtain();
        copy.writeToParcel(again, 0);
        // Writing the copy again must give identical bytes, so fields must be read back in the
        // same order they were written.
        assertArrayEquals(parcel.marshall(), again.marshall());
    }

    /**
     * Title, content and the "more" column are compared with the file's own values rather than
     * fixed strings.
     */
    private static void assertRow12(Sh_Flower flower) {
        assertEquals(12, flower.getId());
        assertEquals(sql("select title from main where id = 12"), flower.getTitle());
        assertEquals(sql("select content from main where id = 12"), flower.getContent());
        assertEquals(sql("select more from main where id = 12"), flower.getAuthor());
        assertEquals("img_cancer", flower.getImageName());
        assertEquals("img_cancer_text", flower.getSecondImageName());
        assertEquals(1, flower.getFavorite());
    }

    private static String ids(List<Sh_Flower> flowers) {
        List<Integer> ids = new ArrayList<>();
        for (Sh_Flower flower : flowers) {
            ids.add(flower.getId());
        }
        return ids.toString();
    }
}
