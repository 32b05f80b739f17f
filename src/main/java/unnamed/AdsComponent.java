/*
 * Builds a fixed graph of zzdvv providers for an ads component and exposes some of its endpoints
 * through the zzbtz overrides. The constructor wires every provider once, in dependency order,
 * from an AdsModule, a zzbkk client module, a zzbuj config and a zzbtd host. After that, each
 * override either calls get() on a finished provider or assembles a new zzcjz or zzbxo from
 * several of them. Listeners, verifiers, inspectors and similar contributions are merged into set
 * providers with zzdvr builders, and each merged set feeds exactly one consumer provider. One
 * cycle exists, between the zzbtp bridge and five providers that take it, and a zzdvg delegate
 * closes it.
 */
package unnamed;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzp;
import com.google.android.gms.internal.ads.zzaim;
import com.google.android.gms.internal.ads.zzars;
import com.google.android.gms.internal.ads.zzbeg;
import com.google.android.gms.internal.ads.zzbgj;
import com.google.android.gms.internal.ads.zzbgl;
import com.google.android.gms.internal.ads.zzbgm;
import com.google.android.gms.internal.ads.zzbgr;
import com.google.android.gms.internal.ads.zzbgs;
import com.google.android.gms.internal.ads.zzbgu;
import com.google.android.gms.internal.ads.zzbgv;
import com.google.android.gms.internal.ads.zzbgx;
import com.google.android.gms.internal.ads.zzbgy;
import com.google.android.gms.internal.ads.zzbgz;
import com.google.android.gms.internal.ads.zzbha;
import com.google.android.gms.internal.ads.zzbhb;
import com.google.android.gms.internal.ads.zzbhc;
import com.google.android.gms.internal.ads.zzbhd;
import com.google.android.gms.internal.ads.zzbjt;
import com.google.android.gms.internal.ads.zzbkj;
import com.google.android.gms.internal.ads.zzbkk;
import com.google.android.gms.internal.ads.zzbkl;
import com.google.android.gms.internal.ads.zzbkm;
import com.google.android.gms.internal.ads.zzbkn;
import com.google.android.gms.internal.ads.zzbko;
import com.google.android.gms.internal.ads.zzbkz;
import com.google.android.gms.internal.ads.zzblb;
import com.google.android.gms.internal.ads.zzblc;
import com.google.android.gms.internal.ads.zzbld;
import com.google.android.gms.internal.ads.zzble;
import com.google.android.gms.internal.ads.zzblg;
import com.google.android.gms.internal.ads.zzblh;
import com.google.android.gms.internal.ads.zzblk;
import com.google.android.gms.internal.ads.zzbmf;
import com.google.android.gms.internal.ads.zzbmg;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbmo;
import com.google.android.gms.internal.ads.zzbmq;
import com.google.android.gms.internal.ads.zzbms;
import com.google.android.gms.internal.ads.zzbmt;
import com.google.android.gms.internal.ads.zzbmv;
import com.google.android.gms.internal.ads.zzbmy;
import com.google.android.gms.internal.ads.zzbnb;
import com.google.android.gms.internal.ads.zzbng;
import com.google.android.gms.internal.ads.zzbnl;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbnn;
import com.google.android.gms.internal.ads.zzbnu;
import com.google.android.gms.internal.ads.zzbob;
import com.google.android.gms.internal.ads.zzbop;
import com.google.android.gms.internal.ads.zzbqb;
import com.google.android.gms.internal.ads.zzbqc;
import com.google.android.gms.internal.ads.zzbqd;
import com.google.android.gms.internal.ads.zzbqg;
import com.google.android.gms.internal.ads.zzbqh;
import com.google.android.gms.internal.ads.zzbqi;
import com.google.android.gms.internal.ads.zzbqj;
import com.google.android.gms.internal.ads.zzbqk;
import com.google.android.gms.internal.ads.zzbqr;
import com.google.android.gms.internal.ads.zzbqx;
import com.google.android.gms.internal.ads.zzbss;
import com.google.android.gms.internal.ads.zzbsv;
import com.google.android.gms.internal.ads.zzbta;
import com.google.android.gms.internal.ads.zzbtd;
import com.google.android.gms.internal.ads.zzbte;
import com.google.android.gms.internal.ads.zzbtf;
import com.google.android.gms.internal.ads.zzbtg;
import com.google.android.gms.internal.ads.zzbth;
import com.google.android.gms.internal.ads.zzbti;
import com.google.android.gms.internal.ads.zzbtj;
import com.google.android.gms.internal.ads.zzbtk;
import com.google.android.gms.internal.ads.zzbtl;
import com.google.android.gms.internal.ads.zzbtm;
import com.google.android.gms.internal.ads.zzbtn;
import com.google.android.gms.internal.ads.zzbto;
import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbtq;
import com.google.android.gms.internal.ads.zzbtv;
import com.google.android.gms.internal.ads.zzbtw;
import com.google.android.gms.internal.ads.zzbtx;
import com.google.android.gms.internal.ads.zzbty;
import com.google.android.gms.internal.ads.zzbtz;
import com.google.android.gms.internal.ads.zzbub;
import com.google.android.gms.internal.ads.zzbue;
import com.google.android.gms.internal.ads.zzbuf;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbuj;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbum;
import com.google.android.gms.internal.ads.zzbup;
import com.google.android.gms.internal.ads.zzbut;
import com.google.android.gms.internal.ads.zzbuw;
import com.google.android.gms.internal.ads.zzbux;
import com.google.android.gms.internal.ads.zzbuy;
import com.google.android.gms.internal.ads.zzbvg;
import com.google.android.gms.internal.ads.zzbvh;
import com.google.android.gms.internal.ads.zzbvi;
import com.google.android.gms.internal.ads.zzbwt;
import com.google.android.gms.internal.ads.zzbxa;
import com.google.android.gms.internal.ads.zzbxc;
import com.google.android.gms.internal.ads.zzbxd;
import com.google.android.gms.internal.ads.zzbxe;
import com.google.android.gms.internal.ads.zzbxf;
import com.google.android.gms.internal.ads.zzbxg;
import com.google.android.gms.internal.ads.zzbxh;
import com.google.android.gms.internal.ads.zzbxi;
import com.google.android.gms.internal.ads.zzbxj;
import com.google.android.gms.internal.ads.zzbxl;
import com.google.android.gms.internal.ads.zzbxm;
import com.google.android.gms.internal.ads.zzbxn;
import com.google.android.gms.internal.ads.zzbxo;
import com.google.android.gms.internal.ads.zzbxv;
import com.google.android.gms.internal.ads.zzbxz;
import com.google.android.gms.internal.ads.zzcjz;
import com.google.android.gms.internal.ads.zzcvb;
import com.google.android.gms.internal.ads.zzcvj;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzdvg;
import com.google.android.gms.internal.ads.zzdvj;
import com.google.android.gms.internal.ads.zzdvr;
import com.google.android.gms.internal.ads.zzdvv;
import com.google.android.gms.internal.ads.zzpf;
import com.google.android.gms.internal.ads.zzpl;
import com.google.android.gms.internal.ads.zzth;

import java.util.Set;

import org.json.JSONObject;

public final class AdsComponent extends zzbtz {
    /**
     * Kept after construction only for zzace, which passes it to zzbul.zzb; storageProvider is
     * built from the same config through zzbul.zza.
     */
    public final zzbuj config;
    /**
     * Kept for zzace, which passes it to the static zzbtk.zza; the constructor also builds
     * jsonBridgeProvider as a zzbtk over this host.
     */
    public final zzbtd host;
    /**
     * Source of most external inputs: its dependencies field goes to the zzbeg helpers, and the
     * module itself goes to the AdsModule static accessors.
     */
    public final AdsModule module;
    /**
     * Created fresh for each component and handed only to overlayProvider.
     */
    public final zzblh holder;
    public zzdvv<zzaim> requestProvider;
    public zzdvv<zzcvb> signalsProvider;
    public zzdvv<JSONObject> configJsonProvider;
    public zzdvv<zzbue> adRequestBuilderProvider;
    public zzdvv<zzbub> sessionProvider;
    public zzdvv<JSONObject> settingsJsonProvider;
    public zzdvv<zzpf> settingsProvider;
    public zzdvv<zzbgs> gatewayProvider;
    public zzdvv<zzbgl> loaderProvider;
    public zzdvv<zzbgu> repositoryProvider;
    public zzdvv<Set<zzbqc<zzbms>>> interceptorSetProvider;
    public zzdvv<Set<zzbqc<zzbms>>> secondaryInterceptorSetProvider;
    public zzdvv<zzbmv> sdkRequestProvider;
    public zzdvv<zzcvj> executorProvider;
    public zzdvv<zzbgj> schedulerProvider;
    public zzdvv<zzbqc<zzbmg>> eventListenerProvider;
    public zzdvv<Set<zzbqc<zzbmg>>> eventListenerSetProvider;
    public zzdvv<zzbnb> urlProvider;
    public zzdvv<zzbqc<zzth>> verifierProvider;
    public zzdvv<Set<zzbqc<zzth>>> verifierSetProvider;
    public zzdvv<zzbmf> tokenProvider;
    public zzdvv<Set<zzbqc<zzbmt>>> renderListenerSetProvider;
    public zzdvv<zzbqc<zzbmt>> renderListenerProvider;
    public zzdvv<zzbtx> storageProvider;
    public zzdvv<zzbvi> networkProvider;
    public zzdvv<zzbqc<zzbmt>> renderCallbackProvider;
    public zzdvv<Set<zzbqc<zzbmt>>> renderCallbackSetProvider;
    public zzdvv<zzbmo> adLoaderProvider;
    public zzdvv<zzbqk> signalProvider;
    public zzdvv<zzbqc<zzbqh>> signalListenerProvider;
    public zzdvv<Set<zzbqc<zzbqh>>> signalListenerSetProvider;
    public zzdvv<zzbqg> inAppProvider;
    public zzdvv<zzbqc<zzbnm>> inspectorProvider;
    public zzdvv<Set<zzbqc<zzbnm>>> inspectorSetProvider;
    public zzdvv<zzbnl> viewabilityProvider;
    public zzdvv<zzbko> cacheProvider;
    public zzdvv<zzbqc<zzp>> overlayProvider;
    public zzdvv<Set<zzbqc<zzp>>> overlaySetProvider;
    public zzdvv<zzbnu> mediaProvider;
    public zzdvv<Set<zzbqc<VideoController.VideoLifecycleCallbacks>>> videoCallbackSetProvider;
    public zzdvv<zzbqr> lifecycleProvider;
    /**
     * String provider from the client module, read by adSizeProvider and by the action, event and
     * message providers.
     */
    public zzdvv<String> userAgent;
    public zzdvv<zzbjt> adSizeProvider;
    public zzdvv<zzbxn> jsonBridgeProvider;
    public zzdvv<zzbuw> loadingProvider;
    public zzdvv<Set<zzbqc<zzpl>>> initializerSetProvider;
    public zzdvv<Set<zzbqc<zzpl>>> secondaryInitializerSetProvider;
    public zzdvv<zzbqb> gmsProvider;
    public zzdvv<zzbta> adPipelineProvider;
    public zzdvv<zzbuf> assetProvider;
    public zzdvv<zzpf> fallbackSettingsProvider;
    public zzdvv<zzbhd> clientProvider;
    public zzdvv<zzbux> gestureProvider;
    public zzdvv<zzbtn> contextWrapperProvider;
    public zzdvv<zzbtv> threadProvider;
    public zzdvv<zzbup> vastProvider;
    /**
     * Holds a zzdvg delegate, not a finished provider; zzdvg.zzaw sets its target near the end of
     * the constructor.
     */
    public zzdvv<zzbtp> bridgeProvider;
    public zzdvv<zzbxf> actionProvider;
    public zzdvv<zzbxd> eventProvider;
    public zzdvv<zzbxm> messageProvider;
    public zzdvv<zzbxc> gamePlayProvider;
    public zzdvv<zzbxh> internalAdsProvider;
    public zzdvv<zzars> analyticsProvider;
    public zzdvv<zzbxv> rendererProvider;
    public zzdvv<zzbqb> secondaryGmsProvider;
    public zzdvv<zzbwt> stateProvider;

    /**
     * Fields are assigned in dependency order, so each factory receives only provider fields
     * assigned above it. A field read before its assignment would pass null to a factory, so
     * moving a line above a provider it reads breaks the graph. bridgeProvider is the one forward
     * reference.
     */
    public AdsComponent(AdsModule adsModule, zzbkk clientModule, zzbuj config, zzbtd host) {
        this.holder = new zzblh();
        this.module = adsModule;
        this.config = config;
        this.host = host;
        // Root of the repository chain: both loaderProvider and repositoryProvider take it
        // directly.
        this.requestProvider = zzdvj.zzan(zzbgz.zzb(zzbeg.c(this.module.dependencies)));
        // Comes straight from the client module and is the most widely shared input, read by eight
        // providers, from adRequestBuilderProvider to secondaryGmsProvider.
        this.signalsProvider = zzbkj.zza(clientModule);
        // Read here by adRequestBuilderProvider and again later by adPipelineProvider.
        this.configJsonProvider = new zzbtf(host);
        this.adRequestBuilderProvider = zzdvj.zzan(new zzbug(this.signalsProvider, this.configJsonProvider));
        // Links the host to adRequestBuilderProvider; settingsJsonProvider, networkProvider,
        // vastProvider and the bridge factory all read it later.
        this.sessionProvider = new zzbti(host, this.adRequestBuilderProvider);
        // Feeds settingsProvider and the three repository-based set factories for interceptors,
        // render listeners and initializers.
        this.settingsJsonProvider = zzdvj.zzan(new zzbtg(host, this.sessionProvider));
        // zzbsv.zzagw() also goes to fallbackSettingsProvider, which builds a second zzpf from the
        // same zzbeg.m dependency but without signals or settings JSON.
        this.settingsProvider = zzdvj.zzan(zzbha.zza(this.signalsProvider, zzbeg.m(this.module.dependencies), this.settingsJsonProvider, zzbsv.zzagw()));
        this.gatewayProvider = zzdvj.zzan(zzbgr.zza(AdsModule.context(this.module), this.settingsProvider));
        this.loaderProvider = zzdvj.zzan(zzbgy.zzc(this.settingsProvider, this.requestProvider, (zzdvv) zzcwr.zzanh()));
        // Has to follow gatewayProvider and loaderProvider because it takes both; it then feeds
        // three set factories and adPipelineProvider.
        this.repositoryProvider = zzdvj.zzan(zzbgv.zza(this.requestProvider, this.gatewayProvider, zzbeg.B(this.module.dependencies), this.loaderProvider, zzbeg.q(this.module.dependencies)));
        // The zzbhc, zzbgx and zzbhb factories take the same three inputs (repository,
        // zzcwr.zzanh() and settings JSON) and yield sets that are merged with module sets below.
        this.interceptorSetProvider = zzdvj.zzan(zzbhc.zze(this.repositoryProvider, (zzdvv) zzcwr.zzanh(), this.settingsJsonProvider));
        // The two zzar arguments equal the numbers of zzap and zzaq calls in the chain: zzap adds
        // a provider of one zzbqc entry, and zzaq adds a provider of a whole set. Every builder
        // here keeps that match, so adding or removing a contribution means changing the matching
        // count. Here there are no single entries and three sets.
        this.secondaryInterceptorSetProvider = zzdvr.zzar(0, 3).zzaq(AdsModule.interceptorSet(this.module)).zzaq(AdsModule.extraInterceptorSet(this.module)).zzaq(this.interceptorSetProvider).zzbdb();
        // Reaches the rest of the graph only through the merged interceptor set; zzabx returns its
        // value.
        this.sdkRequestProvider = zzdvj.zzan(zzbmy.zzi(this.secondaryInterceptorSetProvider));
        // Shared by schedulerProvider and adSizeProvider.
        this.executorProvider = zzbkl.zzc(clientModule);
        // Common input of the four single-entry factories for event listeners, verifiers, render
        // listeners and inspectors, each paired with zzcwr.zzanh().
        this.schedulerProvider = zzdvj.zzan(zzbgm.zza(this.executorProvider, this.signalsProvider, AdsModule.scheduledExecutor(this.module)));
        this.eventListenerProvider = zzblb.zzd(this.schedulerProvider, (zzdvv) zzcwr.zzanh());
        // Two single entries and two sets, matching zzar(2, 2).
        this.eventListenerSetProvider = zzdvr.zzar(2, 2).zzap(AdsModule.eventListener(this.module)).zzaq(AdsModule.eventListenerSet(this.module)).zzaq(AdsModule.extraEventListenerSet(this.module)).zzap(this.eventListenerProvider).zzbdb();
        // Read by cacheProvider, rendererProvider, zzaby and zzacc.
        this.urlProvider = zzdvj.zzan(zzbng.zzj(this.eventListenerSetProvider));
        this.verifierProvider = zzblc.zze(this.schedulerProvider, (zzdvv) zzcwr.zzanh());
        // Three single entries and two sets, matching zzar(3, 2); tokenProvider is the only
        // reader.
        this.verifierSetProvider = zzdvr.zzar(3, 2).zzap(AdsModule.verifier(this.module)).zzap(AdsModule.extraVerifier(this.module)).zzaq(AdsModule.verifierSet(this.module)).zzaq(AdsModule.extraVerifierSet(this.module)).zzap(this.verifierProvider).zzbdb();
        // Read by adPipelineProvider, rendererProvider, zzabz and zzacc.
        this.tokenProvider = zzdvj.zzan(zzbmh.zzg(this.verifierSetProvider));
        this.renderListenerSetProvider = zzdvj.zzan(zzbgx.zzb(this.repositoryProvider, (zzdvv) zzcwr.zzanh(), this.settingsJsonProvider));
        this.renderListenerProvider = zzble.zzg(this.schedulerProvider, (zzdvv) zzcwr.zzanh());
        // Built from the constructor's config. networkProvider, adPipelineProvider,
        // contextWrapperProvider, vastProvider, the bridge factory and all five bridge consumers
        // read it.
        this.storageProvider = zzbul.zza(config);
        this.networkProvider = zzdvj.zzan(new zzbvh(this.storageProvider, this.sessionProvider));
        // Links the host to networkProvider and becomes the last single entry of the render
        // callback set.
        this.renderCallbackProvider = new zzbtl(host, this.networkProvider);
        // Four single entries and three sets, matching zzar(4, 3); this merge comes after the
        // three providers it reads from this constructor.
        this.renderCallbackSetProvider = zzdvr.zzar(4, 3).zzap(AdsModule.renderListener(this.module)).zzap(AdsModule.extraRenderListener(this.module)).zzaq(AdsModule.renderListenerSet(this.module)).zzaq(AdsModule.extraRenderListenerSet(this.module)).zzaq(this.renderListenerSetProvider).zzap(this.renderListenerProvider).zzap(this.renderCallbackProvider).zzbdb();
        // Read by adPipelineProvider, zzaca and zzacc.
        this.adLoaderProvider = zzdvj.zzan(zzbmq.zzh(this.renderCallbackSetProvider));
        // Uses the same module scheduled executor as schedulerProvider, but not the client
        // executor.
        this.signalProvider = zzdvj.zzan(zzbqj.zzh(this.signalsProvider, AdsModule.scheduledExecutor(this.module)));
        this.signalListenerProvider = zzbkz.zzb(this.signalProvider, (zzdvv) zzcwr.zzanh());
        this.signalListenerSetProvider = zzdvr.zzar(1, 1).zzaq(AdsModule.signalListenerSet(this.module)).zzap(this.signalListenerProvider).zzbdb();
        this.inAppProvider = zzdvj.zzan(zzbqi.zzs(this.signalListenerSetProvider));
        this.inspectorProvider = zzbld.zzf(this.schedulerProvider, (zzdvv) zzcwr.zzanh());
        // Five single entries and three sets, matching zzar(5, 3); the result feeds only
        // viewabilityProvider, which in turn feeds adSizeProvider and zzacc.
        this.inspectorSetProvider = zzdvr.zzar(5, 3).zzap(AdsModule.inspector(this.module)).zzap(AdsModule.extraInspector(this.module)).zzap(AdsModule.viewInspector(this.module)).zzaq(AdsModule.inspectorSet(this.module)).zzaq(AdsModule.extraInspectorSet(this.module)).zzaq(AdsModule.viewInspectorSet(this.module))
                .zzap(AdsModule.fallbackInspector(this.module)).zzap(this.inspectorProvider).zzbdb();
        this.viewabilityProvider = zzdvj.zzan(zzbnn.zzk(this.inspectorSetProvider));
        // Ties the overlay chain to urlProvider: the overlay entry built from this provider and
        // holder ends up in mediaProvider, which rendererProvider and zzacc read.
        this.cacheProvider = zzdvj.zzan(zzbkn.zze(this.urlProvider));
        this.overlayProvider = zzblk.zza(this.holder, this.cacheProvider);
        this.overlaySetProvider = zzdvr.zzar(1, 1).zzaq(AdsModule.overlaySet(this.module)).zzap(this.overlayProvider).zzbdb();
        this.mediaProvider = zzdvj.zzan(zzbob.zzn(this.overlaySetProvider));
        // Holds only the module set, with no single entries; lifecycleProvider is its only reader,
        // and only zzacc uses that provider.
        this.videoCallbackSetProvider = zzdvr.zzar(0, 1).zzaq(AdsModule.videoCallbackSet(this.module)).zzbdb();
        this.lifecycleProvider = zzdvj.zzan(zzbqx.zzt(this.videoCallbackSetProvider));
        this.userAgent = zzbkm.zze(clientModule);
        // Consumed only by the bridge factory.
        this.adSizeProvider = zzblg.zzb(this.executorProvider, this.signalsProvider, this.sdkRequestProvider, this.viewabilityProvider, this.userAgent);
        // Read by loadingProvider, adPipelineProvider and gestureProvider.
        this.jsonBridgeProvider = new zzbtk(host);
        this.loadingProvider = zzdvj.zzan(new zzbuy(this.jsonBridgeProvider, zzbeg.q(this.module.dependencies)));
        this.initializerSetProvider = zzdvj.zzan(zzbhb.zzd(this.repositoryProvider, (zzdvv) zzcwr.zzanh(), this.settingsJsonProvider));
        // No single entries and two sets, the module initializers and the repository-built ones;
        // gmsProvider is the only reader.
        this.secondaryInitializerSetProvider = zzdvr.zzar(0, 2).zzaq(AdsModule.initializerSet(this.module)).zzaq(this.initializerSetProvider).zzbdb();
        this.gmsProvider = zzdvj.zzan(zzbqd.zzi(AdsModule.executor(this.module), this.secondaryInitializerSetProvider, this.signalsProvider));
        // Takes sixteen inputs, so every provider it names is assigned above it; assetProvider is
        // its only reader.
        this.adPipelineProvider = zzdvj.zzan(new zzbte(AdsModule.executor(this.module), AdsModule.adConfiguration(this.module), this.configJsonProvider, this.jsonBridgeProvider, this.storageProvider, AdsModule.requestTracker(this.module), this.adLoaderProvider, this.tokenProvider, this.signalsProvider, zzbeg.m(this.module.dependencies), AdsModule.versionInfo(this.module), this.repositoryProvider, this.loadingProvider, zzbeg.q(this.module.dependencies), this.gmsProvider, AdsModule.scheduledExecutor(this.module)));
        // Read by gestureProvider and by the bridge factory.
        this.assetProvider = new zzbth(host, this.adPipelineProvider);
        this.fallbackSettingsProvider = zzdvj.zzan(new zzbtm(zzbeg.m(this.module.dependencies), zzbsv.zzagw()));
        // Shared by gestureProvider and stateProvider.
        this.clientProvider = zzdvj.zzan(new zzbto(this.fallbackSettingsProvider, zzbeg.B(this.module.dependencies), AdsModule.executor(this.module), zzbeg.q(this.module.dependencies)));
        this.gestureProvider = new zzbvg(AdsModule.executor(this.module), AdsModule.viewHolder(this.module), this.jsonBridgeProvider, this.clientProvider, this.assetProvider);
        this.contextWrapperProvider = zzbtq.zzw(this.storageProvider);
        // Read by vastProvider and by the bridge factory.
        this.threadProvider = zzdvj.zzan(zzbty.zzx(this.contextWrapperProvider));
        // Read by internalAdsProvider and by the bridge factory.
        this.vastProvider = zzbut.zza(AdsModule.executor(this.module), AdsModule.adViewHolder(this.module), AdsModule.versionInfo(this.module), this.sessionProvider, this.storageProvider, this.gestureProvider, zzbeg.B(this.module.dependencies), (zzdvv) zzcwr.zzanh(), this.threadProvider);
        // Delegate whose target is wired below, after the providers that depend on it exist
        this.bridgeProvider = new zzdvg<>();
        // This factory and the four after it receive bridgeProvider while the delegate still has
        // no target.
        this.actionProvider = zzdvj.zzan(zzbxi.zzk(this.userAgent, this.bridgeProvider, this.storageProvider));
        this.eventProvider = zzdvj.zzan(zzbxg.zzj(this.userAgent, this.bridgeProvider, this.storageProvider));
        this.messageProvider = zzdvj.zzan(zzbxl.zzl(this.userAgent, this.bridgeProvider, this.storageProvider));
        this.gamePlayProvider = zzdvj.zzan(zzbxe.zzk(this.bridgeProvider, this.storageProvider));
        this.internalAdsProvider = zzdvj.zzan(zzbxj.zzb(AdsModule.context(this.module), this.storageProvider, this.vastProvider, this.bridgeProvider));
        // Read only by the bridge factory.
        this.analyticsProvider = zzbum.zza(config, AdsModule.context(this.module), AdsModule.versionInfo(this.module));
        // Runs only after actionProvider through internalAdsProvider exist, because the bridge
        // factory takes all five of them; from here on, the delegate that those five hold and that
        // zzacd reads has its target.
        zzdvg.zzaw(this.bridgeProvider, zzdvj.zzan(zzbtw.zza(this.adSizeProvider, zzbeg.B(this.module.dependencies), this.storageProvider, this.assetProvider, this.vastProvider, this.sessionProvider, AdsModule.adConfiguration(this.module), this.actionProvider, this.eventProvider, this.messageProvider, this.gamePlayProvider, this.internalAdsProvider, this.analyticsProvider, AdsModule.requestTracker(this.module), zzbeg.m(this.module.dependencies), AdsModule.context(this.module), this.threadProvider)));
        // Stays outside the bridge cycle; it shares AdsModule.ioProvider with zzacc, which calls
        // get() on that provider directly.
        this.rendererProvider = zzdvj.zzan(new zzbxz(this.tokenProvider, this.urlProvider, AdsModule.rendererSettings(this.module), this.mediaProvider, AdsModule.ioProvider(this.module)));
        this.secondaryGmsProvider = zzdvj.zzan(new zzbtj(AdsModule.executor(this.module), this.signalsProvider));
        // secondaryGmsProvider has no reader other than this provider; zzacg returns its value.
        this.stateProvider = zzdvj.zzan(new zzbxa(zzbeg.B(this.module.dependencies), this.clientProvider, this.secondaryGmsProvider));
    }

    @Override
    public final zzbmv zzabx() {
        return this.sdkRequestProvider.get();
    }

    @Override
    public final zzbnb zzaby() {
        return this.urlProvider.get();
    }

    @Override
    public final zzbmf zzabz() {
        return this.tokenProvider.get();
    }

    @Override
    public final zzbmo zzaca() {
        return this.adLoaderProvider.get();
    }

    @Override
    public final zzbqg zzacb() {
        return this.inAppProvider.get();
    }

    @Override
    public final zzcjz zzacc() {
        // Builds a new zzcjz on every call from seven current provider values; the io value is
        // read through the module rather than a field and is cast to zzbop.
        return new zzcjz(this.tokenProvider.get(), this.adLoaderProvider.get(), this.urlProvider.get(), this.viewabilityProvider.get(), (zzbop) AdsModule.ioProvider(this.module).get(), this.mediaProvider.get(), this.lifecycleProvider.get());
    }

    @Override
    public final zzbtp zzacd() {
        // Returns what the delegate yields, that is, the bridge factory's output set by zzdvg.zzaw
        // in the constructor.
        return this.bridgeProvider.get();
    }

    @Override
    public final zzbxo zzace() {
        // Builds a new zzbxo on every call from static helpers applied to the module clock, the
        // stored config and host, and passes internalAdsProvider through zzdvj.zzao rather than
        // calling its get().
        return new zzbxo(zzbss.zze(AdsModule.clockProvider(this.module)), zzbul.zzb(this.config), zzbtk.zza(this.host), zzdvj.zzao(this.internalAdsProvider));
    }

    @Override
    public final zzbxv zzacf() {
        return this.rendererProvider.get();
    }

    @Override
    public final zzbwt zzacg() {
        return this.stateProvider.get();
    }
}
