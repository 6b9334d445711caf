// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.config.ADSuyiInitConfig): the start-up settings; the in-tree
// ADInitConfig holds them.
package cn.zalretro.adsuyi.config;

import cn.zalretro.adsuyi.ad.entity.ADInitConfig;

public class ADSuyiInitConfig extends ADInitConfig {
}
