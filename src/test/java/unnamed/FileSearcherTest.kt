/*
 * Searches a temporary folder that holds two subfolders and a file, with a directory filter that
 * rejects one subfolder by name. Because the results arrive only through onSearchDone, the test
 * waits on a latch for that callback before checking the names it reported.
 */
package unnamed

import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** What a search of a folder reports to its handler. */
class FileSearcherTest {

    /**
     * The get: target puts the annotation on the public getter, where JUnit looks for rules, since
     * the Kotlin backing field is private. TemporaryFolder deletes the tree after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun treeSearchLeavesOutASubfolderTheDirectoryFilterRejects() {
        val root = folder.newFolder("root")
        File(root, "kept").mkdir()
        File(root, "skipped").mkdir()
        File(root, "a.txt").writeText("a")
        val done = CountDownLatch(1)
        // found is written inside the callback and read after await, and the countDown/await pair
        // makes that write visible to the test thread.
        var found: List<FileSearcher.FileNode>? = null
        FileSearcher(object : FileSearcher.SearchCallback {
            override fun acceptFile(file: File) = true
            override fun acceptDirectory(file: File) = file.name != "skipped"
            override fun onSearchDone(fileList: List<FileSearcher.FileNode>?, startTime: Long, endTime: Long) {
                found = fileList
                done.countDown()
            }
        }).query(root.path, true)

        // await returns false if onSearchDone has not come within ten seconds, so the test fails
        // instead of hanging.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // The expected names include the accepted subfolder "kept" as well as the file, so
        // accepted directories are reported as nodes too, while "skipped" must be absent.
        assertEquals(setOf("kept", "a.txt"), found!!.map { it.file.name }.toSet())
    }
}
