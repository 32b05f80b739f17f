/*
 * Builds a fixed, ordered registry of device descriptors and picks the first one that reports a
 * match for the device the code is running on. The constructor creates a base descriptor and a
 * landscape-tablet descriptor, then hands one of them, together with the same Context, to every
 * model-specific descriptor as it appends them in a set order that ends with a generic entry.
 * getDescriptorForCurrentDevice scans that list front to back, so the first match wins, and
 * returns whatever the matched entry's initCurrentDeviceTestTypes yields. If nothing matches, it
 * falls back to the base descriptor without initializing it. The list lives in a public mutable
 * field that is also handed out by getDescriptors, so any change made through either path alters
 * later lookups.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.descriptors;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns a descriptor for the currently running device.
 */
public class DeviceDescriptorFactory {

    /**
     * Lookup order is insertion order, and the first entry whose isCurrentRunningDevice is true is
     * chosen. The base descriptor sits at index 0, so if it ever reports true, no model entry
     * added after it is considered. The field is public and non-final, so code outside this class
     * can reorder, add to or replace the list before a lookup.
     */
    public List<DeviceDescriptor> descriptors = new ArrayList<>();

    /**
     * Serves two roles: it is the first list entry and the fallback returned when no entry
     * matches. It is also the descriptor passed as the first constructor argument to every model
     * entry except the four landscape tablets.
     */
    public DeviceDescriptor defaultDeviceDescriptor;

    /**
     * Every descriptor is created eagerly here, one per list entry plus the landscape-tablet one,
     * and each receives the same Context. The list ends up with 167 entries: the base descriptor
     * followed by 166 appended lines. Any work done in those constructors runs once per factory
     * instance, not per lookup.
     */
    public DeviceDescriptorFactory(Context context) {
        // This is the only descriptor given null as its first argument; every other descriptor
        // receives an already-built descriptor there. It must therefore be created before
        // everything below, which all depend on it.
        defaultDeviceDescriptor = new DefaultDeviceDescriptor(null, context);
        descriptors.add(defaultDeviceDescriptor);

        // Built on top of the base descriptor but never added to the list itself. It can only be
        // reached as the first constructor argument of the Samsung tablet entries that are given
        // it, so it is never matched or returned directly by getDescriptorForCurrentDevice.
        LandscapeTabletDeviceDescriptor landscapeTabletDeviceDescriptor = new LandscapeTabletDeviceDescriptor(defaultDeviceDescriptor, context);
        // From here on, position in the list decides priority. Suppose two entries'
        // isCurrentRunningDevice checks were both true for one device, for example
        // LgG3DeviceDescriptor and LgG3VigorDeviceDescriptor. The one added first, here LgG3 above
        // LgG3Vigor, would be returned. Where a new model goes in this sequence matters if its
        // check overlaps with an existing one.
        descriptors.add(new AlcatelA30TabletDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchEvolve2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchEvolveDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchFierce2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchFierce4DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchFierceDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchFierceXLDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchIdol3DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchPOP7DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchPOP7LTEDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchPOPAstroDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new AlcatelOneTouchPixi7DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new BlackberryPrivDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new CoolpadCatalystDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new CoolpadDefiantDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new CoolpadRogueDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new GooglePixelDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new GooglePixelXLDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new GooglePixel2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new GooglePixel2XLDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new GooglePixel3DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new GooglePixel3XLDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new GooglePixel3ADeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new GooglePixel3AXLDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new Htc10DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HtcDesire320DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HtcDesire526DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HtcDesire530DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HtcDesire610DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HtcDesire626sDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HtcInspire4GDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HtcOneDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HtcOneM8DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HtcOneM9DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HtcSensation4GDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HuaweiPrismIIDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HuaweiNexus6PDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HuaweiP10DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new HuaweiMate20ProDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new KyoceraDuraForceProDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new KyoceraDuraForceXDDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new KyoceraHydroWaveDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgEscape2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgG2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgG3DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgG3VigorDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgG4DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgG5DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgG6DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgGFlex2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgGFlexDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgGPadF80DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgGPadLTEDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgGPadX80DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgGPadX80PlusDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgGStyloDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgGVistaDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgK10DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgK20PlusDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgK7DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgLeonDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgLucid2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgLucid4GDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgNexus4E960DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgNexus5D820DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgOptimusF3DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgOptimusF3QDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgOptimusF6DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgOptimusGProDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgOptimusL90DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgOptimusL9DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgStylo2PlusDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgStylo3PlusDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgV10DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new LgV20DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaAtrix4GDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaAtrixHDDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaDroidMiniDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaDroidRAZRDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaDroidRAZRHDDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaDroidRAZRMDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaDroidTurboDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaDroidUltraDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaMotoE2ndGenDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaMotoG3rdGenDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaMotoG4PlusDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaMotoGDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaMotoX2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaMotoXDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaMotoXPlayDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new MotorolaNexus6DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new PoshEqualDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new PoshRevelDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new PoshRevelProDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new PoshTitanHDDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungCaptivateDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyAlphaDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyAvantDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyCorePrimeDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyExhibitDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyExhibitT679DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyExpressDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyGrandPrimeDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyJ1DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyJ3DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyJ3PrimeDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyJ7DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyJ7PrimeDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyLightDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyMega2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyMegaDeviceDescriptor(defaultDeviceDescriptor, context));
        // Here and for SamsungGalaxyNote101, SamsungGalaxyTab4101 and SamsungGalaxyTabS105, the
        // landscape-tablet descriptor is passed instead of the base descriptor. These are the only
        // four entries that receive it. A new tablet entry meant to share that descriptor must be
        // given landscapeTabletDeviceDescriptor in the same way.
        descriptors.add(new SamsungGalaxyNote1012014DeviceDescriptor(landscapeTabletDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyNote101DeviceDescriptor(landscapeTabletDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyNote2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyNote3DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyNote4DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyNote5DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyNote8DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyNote9DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyNoteEdgeDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyOn5DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyRugbyProDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS3DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS3MiniDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS4ActiveDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS4DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS4MiniDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS5ActiveDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS5DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS5MiniDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS5NeoDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS6DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS6EdgeDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS6EdgePlusDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS7DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS7EdgeDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS7ActiveDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS8DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS8PlusDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS9DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS9PlusDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS10DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS10PlusDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyS10EDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxySBlazeDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxySDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxySRelay4GDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyStratosphereIIDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyTab370DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyTab4101DeviceDescriptor(landscapeTabletDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyTab480DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyTabA80DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyTabS105DeviceDescriptor(landscapeTabletDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyTabS297DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SamsungGalaxyTabS2DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SonyXperiaZ1SDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SonyXperiaZ3DeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new SonyXperiaZDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new ZTEAvidPlusDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new ZTEAvidTrioDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new ZTEConcordIIDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new ZTEZingerDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new ZTEZmaxDeviceDescriptor(defaultDeviceDescriptor, context));
        descriptors.add(new ZTEZmaxProDeviceDescriptor(defaultDeviceDescriptor, context));
        // The generic entry is appended last, so it is tried only after every model-specific entry
        // has reported false. If it reports true, it takes precedence over the fallback at the end
        // of getDescriptorForCurrentDevice and goes through initCurrentDeviceTestTypes. New model
        // entries must be added above this line, or a device that also satisfies the generic check
        // would never reach them.
        descriptors.add(new GenericDeviceDescriptor(defaultDeviceDescriptor, context));
    }

    /**
     * Nothing is cached between calls. Each call rescans the list and calls
     * initCurrentDeviceTestTypes again on the matching instance, so two calls run that
     * initialization twice on the same object. The cost of a miss grows with the list, since every
     * entry's isCurrentRunningDevice is evaluated before the fallback is used.
     */
    public DeviceDescriptor getDescriptorForCurrentDevice() {
        for (DeviceDescriptor d : descriptors) {
            if (d.isCurrentRunningDevice()) {
                // The result is the return value of initCurrentDeviceTestTypes, not the loop
                // variable. The caller receives d itself only if that method returns d. The scan
                // stops at the first match, so no later entry's isCurrentRunningDevice is called.
                return d.initCurrentDeviceTestTypes();
            }
        }
        // Reached only when every entry, including the base descriptor at index 0 and the generic
        // entry, reported false. In this path initCurrentDeviceTestTypes is not called, so the
        // caller gets the base descriptor in whatever state its constructor left it, unlike a
        // matched entry.
        return defaultDeviceDescriptor;
    }

    /**
     * Returns the same list object that the lookup scans, not a copy. Adding, removing or
     * reordering elements through it changes which descriptor getDescriptorForCurrentDevice picks
     * on its next call.
     */
    public List<DeviceDescriptor> getDescriptors() {
        return descriptors;
    }
}
