package co.jaldera.livewallpaper.ld59190.config;

import android.content.Context;

import app.core.GameContext;
import app.download.util.LogUtils;
import app.sprite.touch.SpriteLayer;
import app.unlock.UnlockConfig;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * Reads a wallpaper config into the current scene: its layer elements become SpriteLayers and
 * its unlocker an UnlockConfig.
 */
public final class ConfigParser {
	private static ConfigParser instance;
	private final Context context;
	private List<SpriteLayer> layers;
	private UnlockConfig unlockConfig;

	private ConfigParser(Context context) {
		// Application context, so the singleton holds no Activity or Service.
		this.context = context.getApplicationContext();
	}

	public static ConfigParser getInstance(Context context) {
		// Not synchronized. The first call builds the parser.
		if (instance == null)
			instance = new ConfigParser(context);
		return instance;
	}

	/** A file that is missing or is no XML is logged and leaves the current scene. */
	public final void parse(String path) {
		try {
			// Any failure, I/O or parse, is caught before load runs, so the previous layers and
			// unlock config stay.
			load(new SAXBuilder().build(new File(path)).getRootElement());
		} catch (Exception e) {
			LogUtils.log("配置文件解析失败: " + path + " " + e);
		}
	}

	/** The current scene's layers; the shipped config when nothing has been parsed yet. */
	public final List<SpriteLayer> getLayers() {
		// Loaded on first use. If the shipped config fails, layers stays null and the next call
		// tries again.
		if (layers == null) {
			try {
				InputStream in = context.getAssets().open(GameContext.assetPath + "config.xml");
				load(new SAXBuilder().build(in).getRootElement());
				in.close();
			} catch (Exception e) {
				LogUtils.log("内置配置文件解析失败: " + e);
			}
		}
		return layers;
	}

	public final UnlockConfig getUnlockConfig() {
		return unlockConfig;
	}

	private void load(Element root) {
		// Built apart and assigned last, so readers never see a half-filled list.
		List<SpriteLayer> parsed = new ArrayList<SpriteLayer>();
		for (Element layer : root.getChildren("layer"))
			parsed.add(new SpriteLayer(layer));
		// Built before layers is replaced, so an exception here leaves both fields as they were.
		unlockConfig = new UnlockConfig(root);
		layers = parsed;
	}
}
