#!/usr/bin/env python3
"""Compiles every source of src/main/java, listed or not, and writes the errors per file and
per part to build/report/ (errors.txt, parts.txt, compiling.txt). For progress only.
Needs one build first (mvn -q test-compile) for the class path, the R classes and the libs.
kotlinc runs on all Kotlin and Java sources; javac then runs on the Java sources with what
kotlinc made, so Java errors show even while Kotlin has errors.
Usage: python3 build/report.py [--jobs N]"""
import collections, glob, os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
sys.path[:0] = [os.path.join(root, "..", "shared", "survey"), os.path.join(root, "..", "..", "shared", "survey")]
from parts import part_of  # noqa: E402

src = os.path.join(root, "src", "main", "java")
app = os.path.join(root, "app", "target")
out = os.environ.get("REPORT_DIR", os.path.join(root, "build", "report"))
os.makedirs(out, exist_ok=True)
repo = os.path.expanduser("~/.m2/repository/org/jetbrains/kotlin")
kv = "1.7.22"
with open(os.path.join(app, "classpath.txt")) as f:
    cp = f.read().strip().split(os.pathsep)
cp.append(os.path.join(root, "libs", "target", "classes"))
with open(os.path.join(root, "build", "left-out.txt")) as f:
    left_out = {os.path.join(src, l.strip()) for l in f if l.strip() and not l.startswith("#")}
files = [os.path.join(d, f) for d, _, fs in os.walk(src) for f in fs
         if f.endswith((".java", ".kt")) and os.path.join(d, f) not in left_out]
stubs = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(root, "stubs")) for f in fs
         if f.endswith((".java", ".kt"))]
gen = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(app, "generated-sources")) for f in fs
       if f.endswith(".java")]
javas = [f for f in files + stubs + gen if f.endswith(".java")]
kts = [f for f in files + stubs if f.endswith(".kt")]

kdir = os.path.join(out, "kotlin-classes")
compiler = [os.path.join(repo, a, kv, "%s-%s.jar" % (a, kv)) for a in
            ("kotlin-compiler-embeddable", "kotlin-stdlib", "kotlin-script-runtime", "kotlin-reflect",
             "kotlin-daemon-embeddable")]
compiler += glob.glob(os.path.expanduser("~/.m2/repository/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar"))[:1]
compiler.append(os.path.expanduser("~/.m2/repository/org/jetbrains/annotations/13.0/annotations-13.0.jar"))
def file_of(fqn):
    """The source file that declares a class named in kotlinc's "unresolved supertypes" list."""
    parts = fqn.split(".")
    for n in range(len(parts), 0, -1):
        for base in (src, os.path.join(root, "stubs")):
            for ext in (".java", ".kt"):
                path = os.path.join(base, *parts[:n]) + ext
                if os.path.exists(path):
                    return path
        folder = os.path.join(src, *parts[:n - 1])
        if n > 1 and os.path.isdir(folder):
            for f in os.listdir(folder):
                path = os.path.join(folder, f)
                if f.endswith(".kt") and re.search(r"\b(class|interface|object) %s\b" % parts[n - 1],
                                                   open(path, encoding="utf-8", errors="ignore").read()):
                    return path
    return None


supertype_errors = {}
kin = kts + javas
for _ in range(5):
    argfile = os.path.join(out, "kotlin.args")
    with open(argfile, "w") as f:
        f.write("\n".join(['-no-stdlib', '-no-reflect', '-jvm-target', '1.8', '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:ignore',
                           '-Xplugin=' + os.path.join(repo, "kotlin-android-extensions", kv,
                                                      "kotlin-android-extensions-%s.jar" % kv),
                           '-P', 'plugin:org.jetbrains.kotlin.android:package=com.pelbevik.evrorel.tools',
                           '-P', '"plugin:org.jetbrains.kotlin.android:variant=main;%s"' % os.path.join(root, "src/main/res"),
                           '-cp', os.pathsep.join(cp), '-d', kdir] + kin))
    k = subprocess.run(["java", "-Xmx" + os.environ.get("REPORT_XMX", "8g"), "-cp", os.pathsep.join(compiler),
                        "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile],
                       capture_output=True, text=True)
    with open(os.path.join(out, "kotlinc.log"), "w") as f:
        f.write(k.stdout + k.stderr)
    stuck = re.findall(r"^\s+class (\S+), unresolved supertypes: (.*)$", k.stdout + k.stderr, re.M)
    drop = {file_of(c): "0: unresolved supertypes: " + t for c, t in stuck} if stuck else {}
    drop.pop(None, None)
    if not drop or not set(drop) & set(kin):
        break
    supertype_errors.update(drop)
    kin = [f for f in kin if f not in drop]
jargs = os.path.join(out, "javac.args")
with open(jargs, "w") as f:
    f.write("\n".join(["-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000",
                       "-cp", os.pathsep.join(cp + [kdir, os.path.join(app, "classes")]), "-d", os.path.join(out, "java-classes")] + javas))
j = subprocess.run(["javac", "-J-Xmx" + os.environ.get("REPORT_XMX", "8g"), "@" + jargs], capture_output=True, text=True)

errors = collections.defaultdict(list)
for f, e in supertype_errors.items():
    errors[f].append(e)
for line in k.stdout.splitlines() + k.stderr.splitlines():
    m = re.match(r"(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):(\d+):\d+:? (?:error: )?(.*)", line)
    if m and not line.startswith("w"):
        errors[os.path.abspath(m.group(1))].append("%s: %s" % (m.group(2), m.group(3)))
last = None
for line in j.stderr.splitlines():
    m = re.match(r"(/\S+?\.java):(\d+): error: (.*)", line)
    if m:
        errors[m.group(1)].append("%s: %s" % (m.group(2), m.group(3)))
        last = m.group(1)
    elif last and line.strip().startswith(("symbol:", "location:")):
        errors[last][-1] += " (%s)" % line.strip()

if k.returncode and not any(f.endswith(".kt") for f in errors):
    # kotlinc stopped before it checked the files (e.g. unresolved supertypes): no .kt file counts
    for f in kts:
        errors[f].append("0: kotlinc stopped early, see build/report/kotlinc.log")
per_part = collections.defaultdict(lambda: [0, 0])
compiling = []
for f in sorted(files):
    rel = os.path.relpath(f, src)
    p = part_of(rel) or "-"
    per_part[p][0] += 1
    if f not in errors:
        per_part[p][1] += 1
        compiling.append(rel)
with open(os.path.join(out, "errors.txt"), "w") as fo:
    for f in sorted(errors):
        for e in errors[f]:
            fo.write("%s:%s\n" % (os.path.relpath(f, root), e))
with open(os.path.join(out, "compiling.txt"), "w") as fo:
    fo.write("\n".join(compiling) + "\n")
with open(os.path.join(out, "parts.txt"), "w") as fo:
    fo.write("part files without-errors\n")
    for p in sorted(per_part):
        fo.write("%s %d %d\n" % (p, per_part[p][0], per_part[p][1]))
    total = sum(v[0] for v in per_part.values()), sum(v[1] for v in per_part.values())
    fo.write("all %d %d\n" % total)
print(open(os.path.join(out, "parts.txt")).read())
print("kotlinc exit %d, javac exit %d; errors in build/report/errors.txt" % (k.returncode, j.returncode))
