/*
 * Supplies one shared stream provider that opens widget configuration files from the assets folder
 * conf/widgetconf/.
 */
package cn.uc.gamesdk.config.widget;

import cn.uc.gamesdk.core.res.AssetReader;
import cn.uc.gamesdk.lib.uiconfig.base.ConfigStreamProvider;

import java.io.IOException;
import java.io.InputStream;

public class WidgetConfigLoader {
    private static class ConfigStreamLoader implements ConfigStreamProvider{
        @Override
        public InputStream openStream(String name) {
            InputStream result = null;
            try {
                result =  AssetReader.openAsset("conf/widgetconf/"+ name);
            } catch (IOException e) {
                result = null;
            }

            return result;
        }
    }

    private static ConfigStreamProvider loader = new ConfigStreamLoader();
    public static ConfigStreamProvider getLoader(){
        return loader;
    }
}
