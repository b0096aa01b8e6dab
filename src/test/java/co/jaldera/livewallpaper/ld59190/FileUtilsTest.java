/*
 * Checks that FileUtils.unzip extracts a normal entry but not one whose name climbs out with ../,
 * and that deleteDir removes the extraction folder.
 */
package co.jaldera.livewallpaper.ld59190;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void unzipExtractsInsideTheFolderOnly() throws Exception {
		File zip = tmp.newFile("a.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (String name : new String[] { "dir/inner.txt", "../outside.txt" }) {
			out.putNextEntry(new ZipEntry(name));
			// Each entry holds its own name as content, so a read-back shows which entry made the
			// file.
			out.write(name.getBytes());
		}
		out.close();
		String dir = tmp.getRoot() + "/out/";
		// Unlike the next call this target has no trailing slash, and unzip is expected to return
		// false for it.
		assertFalse(FileUtils.unzip(zip.getPath(), tmp.getRoot() + "/other"));
		assertTrue(FileUtils.unzip(zip.getPath(), dir));
		assertEquals("dir/inner.txt", new String(Files.readAllBytes(new File(dir, "dir/inner.txt").toPath())));
		// The ../outside.txt entry must not land beside the out folder in the temporary root.
		assertFalse(new File(tmp.getRoot(), "outside.txt").exists());
		assertTrue(FileUtils.deleteDir(dir));
		assertFalse(new File(dir).exists());
	}
}
