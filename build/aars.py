#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied to <target>/aars:
classes.jar (and libs/*.jar) into <target>/classes (with their Kotlin module files), res/ into <target>/aar-res/<name>/res,
and the library's package name into <target>/aar-res/<name>/package."""
import io, os, re, shutil, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, "classes")
out = os.path.join(target, "aar-res")
shutil.rmtree(out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
for aar in sorted(os.listdir(os.path.join(target, "aars"))):
    if not aar.endswith(".aar"):
        continue
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(target, "aars", aar)) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for member in jar.namelist():
                        if member.endswith(".class") and not member.startswith(("META-INF/", "cn/jzvd/JZVideoPlayerStandard")):  # stubs/ stands in for that one
                            jar.extract(member, classes)
                        elif member.startswith("META-INF/") and member.endswith(".kotlin_module"):
                            jar.extract(member, classes)  # where kotlinc finds top-level functions
            elif entry.startswith("res/") and not entry.endswith("/"):
                z.extract(entry, os.path.join(out, name))
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
    package = re.search(r'package\s*=\s*"([^"]+)"', manifest).group(1)
    os.makedirs(os.path.join(out, name), exist_ok=True)
    with open(os.path.join(out, name, "package"), "w") as f:
        f.write(package)
