/*
 * Registers the lens app's building blocks with three lookup registries: interface types bound to
 * implementing classes in CompManager, mode page classes attached to HomePage in ModePageRegistry,
 * and string keys mapped to fragment classes in FragmentRegistry.fragmentClasses. The three static
 * methods share no state in this class and do not call one another, so each registry is filled
 * only when its own method is invoked. Every call passes class literals, and this class builds no
 * instances itself.
 */
package OLBY;

import modepage.ModePageRegistry;

import bridge.FragmentRegistry;

import com.hihonor.lens.comp.AoLensRouterCompImpl;
import com.hihonor.lens.comp.AppComp;
import com.hihonor.lens.comp.BrainSupportComp;
import com.hihonor.lens.comp.CardScanModePage;
import com.hihonor.lens.comp.ClientSceneClassifyComp;
import com.hihonor.lens.comp.CodeScanComp;
import com.hihonor.lens.comp.CodeScanModePage;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.Data2cloudComp;
import com.hihonor.lens.comp.DocScanComp;
import com.hihonor.lens.comp.DocScanDetectComp;
import com.hihonor.lens.comp.DocScanModePage;
import com.hihonor.lens.comp.HomeComp;
import com.hihonor.lens.comp.IdentifyModePage;
import com.hihonor.lens.comp.ImageExtractModePage;
import com.hihonor.lens.comp.ImageInstanceSegmentComp;
import com.hihonor.lens.comp.ImageSegmentComp;
import com.hihonor.lens.comp.LensUpdateComponent;
import com.hihonor.lens.comp.MagicUtilComp;
import com.hihonor.lens.comp.OcrClientDetectorComp;
import com.hihonor.lens.comp.OcrResultParserComp;
import com.hihonor.lens.comp.PaperEraseModePage;
import com.hihonor.lens.comp.PrivacyDetectorComp;
import com.hihonor.lens.comp.ScanCodeSafetyCheckComp;
import com.hihonor.lens.comp.ShoppingModePage;
import com.hihonor.lens.comp.SimilarImageDetectorComp;
import com.hihonor.lens.comp.TextDetectorComp;
import com.hihonor.lens.comp.TextExtractModePage;
import com.hihonor.lens.comp.ThirdComp;
import com.hihonor.lens.comp.TranslateComp;
import com.hihonor.lens.comp.TranslateModePage;
import com.hihonor.lens.comp.TranslateResComp;
import com.hihonor.lens.comp.VisionModePage;
import com.hihonor.lens.comp.VisionPluginSupportComp;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.app.IAppComp;
import com.hihonor.lens.comp.coderule.QrCodeZenriLinCompImpl;
import com.hihonor.lens.comp.codescan.ICodeDetectorComp;
import com.hihonor.lens.comp.codescan.IcodeScanComp;
import com.hihonor.lens.comp.codescan.QrCodeZenriLinComp;
import com.hihonor.lens.comp.data2cloud.Idata2cloudComp;
import com.hihonor.lens.comp.docscan.IDocScanComp;
import com.hihonor.lens.comp.docscan.IDocScanDetect;
import com.hihonor.lens.comp.fragment.CodeScanFragmentNew;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.home.IImageInstanceSegment;
import com.hihonor.lens.comp.home.ISceneClassify;
import com.hihonor.lens.comp.home.ISimilarImageDetector;
import com.hihonor.lens.comp.home.IVisionPluginSupportComp;
import com.hihonor.lens.comp.imagesegment.IimageSegmentComp;
import com.hihonor.lens.comp.lens.IscanCodeSafetyCheck;
import com.hihonor.lens.comp.magictext.IMagicUtilComp;
import com.hihonor.lens.comp.magictext.ITextDetector;
import com.hihonor.lens.comp.magictext.IbrainSupport;
import com.hihonor.lens.comp.magictext.ImagictextComp;
import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.lens.comp.magictext.IocrResultParser;
import com.hihonor.lens.comp.model.CodeScanModel;
import com.hihonor.lens.comp.privacyregion.IPrivacyDetectComp;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.comp.translate.ITranslateResComp;
import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.lens.comp.update.ILensUpdateComp;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home2.fragment.IdentifyClassifyFragment;
import com.hihonor.lens.home2.fragment.IdentifyObjectFragment;
import com.hihonor.lens.home2.fragment.PermissionDialogFragment;
import com.hihonor.lens.home2.fragment.PowerSaveDialogFragment;
import com.hihonor.lens.home2.fragment.PreViewFlowVqaFragment;
import com.hihonor.lens.home2.fragment.ShoppingFragment;
import com.hihonor.lens.home2.fragment.VisionPluginUpdateDialogFragment;
import com.hihonor.lens.home2.fragment.VqaFragment;
import com.hihonor.lens.textextract.TextExtractFragment;
import com.hihonor.lens.translate.fragment.ImageTransFragment;
import com.hihonor.magictext.MagicTextEngine;
import com.hihonor.magictextpre.MagicTextPreviewEngine;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance.
 */
public class ComponentRegistry {
    /**
     * Binds component interfaces to implementing classes, one CompManager.register call per pair
     * with the interface first and the implementation second; the 27 calls cover 26 distinct
     * interfaces because ImagictextComp appears twice.
     */
    public static void registerComponents() {
        CompManager.register(IocrResultParser.class, OcrResultParserComp.class);
        CompManager.register(IocrDetector.class, OcrClientDetectorComp.class);
        CompManager.register(ITextDetector.class, TextDetectorComp.class);
        // ImagictextComp gets two implementations, MagicTextEngine and then
        // MagicTextPreviewEngine; which one a lookup returns, or whether both are kept, is decided
        // inside CompManager, so the order of these two lines may matter.
        CompManager.register(ImagictextComp.class, MagicTextEngine.class);
        CompManager.register(ImagictextComp.class, MagicTextPreviewEngine.class);
        CompManager.register(IbrainSupport.class, BrainSupportComp.class);
        CompManager.register(ITranslateResComp.class, TranslateResComp.class);
        CompManager.register(ItranslateComp.class, TranslateComp.class);
        CompManager.register(IPrivacyDetectComp.class, PrivacyDetectorComp.class);
        CompManager.register(IDocScanDetect.class, DocScanDetectComp.class);
        CompManager.register(IDocScanComp.class, DocScanComp.class);
        CompManager.register(IHomeComp.class, HomeComp.class);
        CompManager.register(IVisionPluginSupportComp.class, VisionPluginSupportComp.class);
        CompManager.register(IAppComp.class, AppComp.class);
        CompManager.register(IimageSegmentComp.class, ImageSegmentComp.class);
        CompManager.register(IcodeScanComp.class, CodeScanComp.class);
        CompManager.register(AoLensRouterComp.class, AoLensRouterCompImpl.class);
        CompManager.register(QrCodeZenriLinComp.class, QrCodeZenriLinCompImpl.class);
        CompManager.register(IscanCodeSafetyCheck.class, ScanCodeSafetyCheckComp.class);
        // The implementation bound to ICodeDetectorComp is CodeScanModel from the model package
        // rather than a comp class, so moving or renaming that model also changes this binding.
        CompManager.register(ICodeDetectorComp.class, CodeScanModel.class);
        CompManager.register(ILensUpdateComp.class, LensUpdateComponent.class);
        CompManager.register(Idata2cloudComp.class, Data2cloudComp.class);
        CompManager.register(IMagicUtilComp.class, MagicUtilComp.class);
        CompManager.register(IThirdComp.class, ThirdComp.class);
        CompManager.register(ISceneClassify.class, ClientSceneClassifyComp.class);
        CompManager.register(ISimilarImageDetector.class, SimilarImageDetectorComp.class);
        CompManager.register(IImageInstanceSegment.class, ImageInstanceSegmentComp.class);
    }

    /**
     * Attaches ten mode page classes to HomePage; every call passes HomePage as the first
     * argument, so all ten belong to the same host page, and a new mode must be added here to be
     * registered through this method.
     */
    public static void registerModePages() {
        ModePageRegistry.register(HomePage.class, CardScanModePage.class);
        ModePageRegistry.register(HomePage.class, CodeScanModePage.class);
        ModePageRegistry.register(HomePage.class, DocScanModePage.class);
        ModePageRegistry.register(HomePage.class, ImageExtractModePage.class);
        ModePageRegistry.register(HomePage.class, TextExtractModePage.class);
        ModePageRegistry.register(HomePage.class, TranslateModePage.class);
        ModePageRegistry.register(HomePage.class, VisionModePage.class);
        ModePageRegistry.register(HomePage.class, IdentifyModePage.class);
        ModePageRegistry.register(HomePage.class, ShoppingModePage.class);
        ModePageRegistry.register(HomePage.class, PaperEraseModePage.class);
    }

    /**
     * Fills FragmentRegistry.fragmentClasses with 11 entries keyed by string so fragments can be
     * looked up by name; all 11 keys are distinct, so none of these puts overwrites another, and
     * lookups must use each key exactly as written.
     */
    public static void registerFragments() {
        FragmentRegistry.fragmentClasses.put("VqaFragment", VqaFragment.class);
        FragmentRegistry.fragmentClasses.put("TextExtractFragment", TextExtractFragment.class);
        FragmentRegistry.fragmentClasses.put("ImageTransFragment", ImageTransFragment.class);
        FragmentRegistry.fragmentClasses.put("CodeScanFragmentNew", CodeScanFragmentNew.class);
        FragmentRegistry.fragmentClasses.put("PowerSaveDialogFragment", PowerSaveDialogFragment.class);
        FragmentRegistry.fragmentClasses.put("ShoppingFragment", ShoppingFragment.class);
        FragmentRegistry.fragmentClasses.put("IdentifyClassifyFragment", IdentifyClassifyFragment.class);
        // This key is not the simple class name PreViewFlowVqaFragment, so a lookup by that class
        // name would not find this entry.
        FragmentRegistry.fragmentClasses.put("PreviewFlowVaqFragment", PreViewFlowVqaFragment.class);
        FragmentRegistry.fragmentClasses.put("VisionPluginUpdateDialogFragment", VisionPluginUpdateDialogFragment.class);
        FragmentRegistry.fragmentClasses.put("IdentifyObjectFragment", IdentifyObjectFragment.class);
        FragmentRegistry.fragmentClasses.put("PermissionDialogFragment", PermissionDialogFragment.class);
    }
}
