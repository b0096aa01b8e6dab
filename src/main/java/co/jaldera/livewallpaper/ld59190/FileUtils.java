/*
 * Static file helpers for deleting a directory tree and for extracting a zip archive into a
 * directory. Extraction checks each entry with isInside, comparing canonical paths, so only files
 * under the target directory are written.
 */
package co.jaldera.livewallpaper.ld59190;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils {
	/**
	 * Deletes children depth-first, then the directory itself. It returns only whether the top
	 * directory was deleted, and false when the path does not exist.
	 */
	public static boolean deleteDir(String path) {
		boolean result = false;
		File dir = new File(path);
		if (dir.exists()) {
			File[] f = dir.listFiles();
			for (int i = 0; i < f.length; i++) {
				if (f[i].isDirectory()) {
					deleteDir(f[i].toString());
				} else {
					f[i].delete();
				}
			}
			result = dir.delete();
		}
		return result;
	}

	public static boolean unzip(String zipFilePath, String unzipFileDir) {
		boolean result;
		ZipFile zipFile = null;
		FileOutputStream fos = null;

		try {
			if (!new File(unzipFileDir).exists()) {
				new File(unzipFileDir).mkdirs();
			}
			
			// Entry names are appended straight onto unzipFileDir, so it must end with a
			// separator. Otherwise false is returned, though the directory may already have been
			// created above.
			if (!unzipFileDir.endsWith(File.separator)) {
				result = false;
			} else {
				zipFile = new ZipFile(zipFilePath);
				String basePath = new File(unzipFileDir).getCanonicalPath() + File.separator;
				Enumeration<?> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					String entryName = entry.getName();
					File f = new File(unzipFileDir + entryName);
					
					// For example, with target /data/x/ an entry named ../y.txt resolves to
					// /data/y.txt. That does not start with /data/x/, so the entry is skipped.
					if (!isInside(basePath, f)) {
						continue;
					}
					
					if (entry.isDirectory()) {
						f.mkdirs();
						continue;
					}
					
					if (!f.exists()) {
						File parent = f.getParentFile();
						if (!parent.exists()) {
							parent.mkdirs();
						}
						f.createNewFile();
					}
					InputStream is = zipFile.getInputStream(entry);
					
					f.createNewFile();
					fos = new FileOutputStream(f);
					byte[] buffer = new byte[1024 * 10];
					int length;
					while ((length = is.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
						fos.flush();
					}
					fos.close();
					is.close();
				}
				result = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// I/O errors are printed and reported as false. Entries already extracted stay on
			// disk.
			result = false;
		} finally {
			// Closing the zip file also closes an entry's stream left open by a failed copy.
			try {
				if (fos != null)
					fos.close();
				if (zipFile != null)
					zipFile.close();
			} catch (IOException e) {
			}
		}

		return result;
	}

	private static boolean isInside(String basePath, File f) throws IOException {
		String path = f.getCanonicalPath();
		// basePath ends with a separator, so a sibling such as /a/bc does not match base /a/b/.
		// The second test accepts a path that resolves to the base directory itself.
		return path.startsWith(basePath) || (path + File.separator).equals(basePath);
	}

}
