#!/usr/bin/env python3
"""Makes R with Debian's aapt from the app's res and the AARs' res, and the resource
package that Robolectric loads.
Usage: android.py <project root> <libs target> <app target>"""
import os, re, shutil, subprocess, sys

root, libs_target, target = sys.argv[1:4]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
work = os.path.join(target, "aapt-res")
gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(work, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)

ATTR = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)
STYLEABLE = re.compile(r'<declare-styleable\b.*?</declare-styleable>', re.S)
defined = set()


def attr_name(head):
    m = re.search(r'name\s*=\s*"([^"]+)"', head)
    return m.group(1) if m else None


def prepare(text):
    """aapt v1 takes each attr's definition once, and no format on android: attrs."""
    spans = [(m.start(), m.end()) for m in STYLEABLE.finditer(text)]

    def fix(m):
        head, name = m.group(1), attr_name(m.group(1))
        inside = any(a <= m.start() < b for a, b in spans)
        is_def = "format" in head or (m.group(3) or "").strip()
        if name is None or not is_def:
            return m.group(0)
        if name.startswith("android:") or name in defined:
            if not inside:
                return ""
            return "<attr%s/>" % re.sub(r'\s*format\s*=\s*"[^"]*"', "", head).rstrip("/")
        defined.add(name)
        return m.group(0)
    text = ATTR.sub(fix, text)
    return re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)


folders = [os.path.join(root, "src", "main", "res")]
packages = []
aar_res = os.path.join(libs_target, "aar-res")
for name in sorted(os.listdir(aar_res)) if os.path.isdir(aar_res) else []:
    with open(os.path.join(aar_res, name, "package")) as f:
        packages.append(f.read().strip())
    if os.path.isdir(os.path.join(aar_res, name, "res")):
        folders.append(os.path.join(aar_res, name, "res"))
with open(os.path.join(root, "build", "r-packages.txt")) as f:
    packages += [l.strip() for l in f if l.strip() and not l.startswith("#")]

# Newer library res that aapt v1 (framework API 29) cannot link: folders for API 30+,
# <macro> values (AGP 7.2+; written out where they are used) and the android:lStar attr (API 31).
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
NEWER = re.compile(r'-v(\d+)(?:-|$)')
LSTAR = re.compile(r'\s+android:lStar="[^"]*"|<attr\s+name="android:lStar"\s*/>|<item\s+name="android:lStar">[^<]*</item>')
macros = {}
for folder in folders[1:]:
    values = os.path.join(folder, "values")
    for fn in sorted(os.listdir(values)) if os.path.isdir(values) else []:
        with open(os.path.join(values, fn), encoding="utf-8") as f:
            macros.update((m.group(1), m.group(2).strip()) for m in MACRO.finditer(f.read()))


def newer(text):
    text = MACRO.sub("", text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return LSTAR.sub("", text)


res_dirs = []
for i, folder in enumerate(folders):
    dest = os.path.join(work, str(i))
    shutil.copytree(folder, dest) if os.path.isdir(folder) else os.makedirs(dest)
    res_dirs.append(dest)
    for sub in sorted(os.listdir(dest)):
        if i and re.search(r"-(?:[a-z]{2}|b\+[^-]+)(?:-r[A-Z]{2})?(?:-|$)", sub):
            shutil.rmtree(os.path.join(dest, sub))  # libraries' translations
            continue
        version = NEWER.search(sub)
        if i and version and int(version.group(1)) > 29:
            shutil.rmtree(os.path.join(dest, sub))
            continue
        if not sub.startswith("values") and not i:
            continue
        for fn in sorted(os.listdir(os.path.join(dest, sub))):
            path = os.path.join(dest, sub, fn)
            if not fn.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = newer(text) if i else text
            if i and sub.startswith("layout"):
                new = new.replace('"@id/', '"@+id/')  # aapt v1 takes no forward id references
            new = prepare(new) if sub == "values" else new
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)

app_package = "com.pelbevik.evrorel.tools"
extra = [p for p in dict.fromkeys(packages) if p != app_package]
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
       "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "resources.ap_")]
for d in res_dirs:
    cmd += ["-S", d]
if os.path.isdir(os.path.join(root, "src", "main", "assets")):
    cmd += ["-A", os.path.join(root, "src", "main", "assets")]
if extra:
    cmd += ["--extra-packages", ":".join(extra)]
subprocess.run(cmd, check=True)

# androidx.core reads R.styleable.ColorStateListItem_android_lStar, which went with the attr
# above: it takes the index of the app's own lStar attr, the one an API 29 color list can set.
LSTAR_FIELD = re.compile(r'^(\s*public static (?:final )?int )(\w+)_lStar(\s*=\s*\d+;)$', re.M)
for dirpath, _, files in os.walk(gen):
    for fn in files:
        path = os.path.join(dirpath, fn)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = LSTAR_FIELD.sub(lambda m: m.group(0) if "%s_android_lStar" % m.group(2) in text else
                              m.group(0) + "\n" + m.group(1) + m.group(2) + "_android_lStar" + m.group(3), text)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_custom_package=%s\n" % app_package)
