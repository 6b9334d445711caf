// Stand-in for the Octopus ad SDK (com.octopus.ad.SplashAdListener): events of a splash ad.
package com.octopus.ad;

public interface SplashAdListener extends AdLoadListener<Void> {
}
